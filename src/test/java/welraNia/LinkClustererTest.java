/*
 * Tests LinkClusterer on graphs built from "x y" pair strings: the merge tree's root, the best
 * edge partition and its density, the NodePartition derived from it, cluster labels, and the
 * centrality maps of EdgePartition. The expected densities are worked by hand from D = 2/M Σ
 * m(m−(n−1))/((n−2)(n−1)).
 */
package welraNia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import edu.uci.ics.jung.graph.UndirectedSparseGraph;

import java.util.HashMap;
import java.util.HashSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class LinkClustererTest {

    // two triangles joined by the edge c-d
    private static final String[] TWO_TRIANGLES = {"a b", "b c", "a c", "c d", "d e", "e f", "d f"};
    // a triangle, a star around h and a lone edge p-q
    private static final String[] COMPONENTS = {"a b", "b c", "a c", "h x", "h y", "h z", "p q"};

    /**
     * Names shared between pairs give equal nodes, so two pairs meeting at a name share that
     * vertex.
     */
    private static UndirectedSparseGraph<Node, Edge> graph(String... pairs) {
        UndirectedSparseGraph<Node, Edge> g = new UndirectedSparseGraph<Node, Edge>();
        for (String pair : pairs) {
            String[] names = pair.split(" ");
            Node s = n(names[0]);
            Node d = n(names[1]);
            g.addVertex(s);
            g.addVertex(d);
            g.addEdge(new Edge(s, d), s, d);
        }
        return g;
    }

    private static Node n(String value) {
        return new Node("n", value);
    }

    private static HashSet<Node> nodes(String... values) {
        HashSet<Node> result = new HashSet<Node>();
        for (String v : values) {
            result.add(n(v));
        }
        return result;
    }

    /**
     * Runs the whole pipeline; getLinkClusters gives null below two edges, so callers pass at
     * least two pairs.
     */
    private static EdgePartition best(String... pairs) {
        return LinkClusterer.getBestEdgePartition(LinkClusterer.getLinkClusters(graph(pairs)));
    }

    /**
     * Compares partitions by the node sets of their clusters, which ignores edge objects and
     * order.
     */
    private static HashSet<HashSet<Node>> nodeSets(EdgePartition p) {
        HashSet<HashSet<Node>> result = new HashSet<HashSet<Node>>();
        for (Cluster<Edge> c : p) {
            result.add(LinkClusterer.getNodes(c));
        }
        return result;
    }

    @Test
    public void rootHoldsEveryEdgeOnce() {
        UndirectedSparseGraph<Node, Edge> g = graph(TWO_TRIANGLES);
        Cluster.InternalNode<Edge> root = LinkClusterer.getLinkClusters(g);
        // Seven edges over the six distinct nodes a to f.
        assertEquals(7, root.size());
        assertEquals(new HashSet<Edge>(g.getEdges()), new HashSet<Edge>(root.getElements()));
        assertEquals(6, LinkClusterer.nodeCount(root));
    }

    @Test
    public void bestPartitionIsTheTwoTrianglesAndTheBridge() {
        EdgePartition p = best(TWO_TRIANGLES);
        // Each triangle has m=3, n=3 and adds 3·(3−2)/(1·2) = 1.5; the bridge has n=2 and adds 0;
        // so D = 2/7·(1.5+1.5) = 6/7.
        assertEquals(6.0 / 7, p.getPartitionDensity(), 1e-12);
        assertEquals(Set.of(nodes("a", "b", "c"), nodes("d", "e", "f"), nodes("c", "d")), nodeSets(p));

        NodePartition np = new NodePartition(p);
        // The two-node bridge cluster is expected to drop out of the node partition, and c and d,
        // already in triangles, are not trivial.
        assertEquals(Set.of(nodes("a", "b", "c"), nodes("d", "e", "f")), np);
        assertTrue(np.getTrivialNodes().isEmpty());
    }

    @Test
    public void componentsStayApartAndSmallClustersGiveTrivialNodes() {
        EdgePartition p = best(COMPONENTS);
        // The triangle adds 1.5; the star has m=3, n=4 and adds 3·(3−3)/(2·3) = 0; p–q adds 0; so
        // D = 2/7·1.5 = 3/7.
        assertEquals(3.0 / 7, p.getPartitionDensity(), 1e-12);
        assertEquals(Set.of(nodes("a", "b", "c"), nodes("h", "x", "y", "z"), nodes("p", "q")), nodeSets(p));

        NodePartition np = new NodePartition(p);
        assertEquals(Set.of(nodes("a", "b", "c"), nodes("h", "x", "y", "z")), np);
        // p and q lie only in a two-node cluster, so they come out as trivial nodes.
        assertEquals(nodes("p", "q"), np.getTrivialNodes());
    }

    @Test
    public void pairsRankedTwiceAreOneInTheLocalPairSet() {
        UndirectedSparseGraph<Node, Edge> g = graph(TWO_TRIANGLES);
        // c touches a, b and d, giving three incident pairs; ranking them twice into a HashSet
        // still leaves three, so equal pairs must be equal RankedPairs.
        HashSet<RankedPair<Edge>> pairSet = new HashSet<RankedPair<Edge>>(LocalLinkClusterer.rankIncidentPairs(n("c"), g));
        pairSet.addAll(LocalLinkClusterer.rankIncidentPairs(n("c"), g));
        assertEquals(3, pairSet.size());
    }

    @Test
    public void fewerThanTwoEdgesGiveNoClustersAndAnEmptyPartitionNoDensity() {
        assertNull(LinkClusterer.getLinkClusters(graph("a b")));
        // An empty partition has M=0, and partitionDensity returns 0 instead of dividing by zero.
        assertEquals(0.0, LinkClusterer.partitionDensity(new EdgePartition()), 0);
    }

    @Test
    public void clusterLabelsListEachVertexWithItsClusters() {
        EdgePartition p = best(TWO_TRIANGLES);
        String[] lines = p.makeClusterLabels().split("\n");
        assertEquals("*vertices 6", lines[0]);
        assertEquals("*edges 7", lines[7]);
        ArrayList<String> listed = new ArrayList<String>();
        HashMap<String, String> labels = new HashMap<String, String>();
        for (int i = 1; i <= 6; i++) {
            String[] cells = lines[i].split("\t");
            listed.add(cells[0]);
            labels.put(cells[0], cells[1]);
        }
        assertEquals(List.of("a", "b", "c", "d", "e", "f"), listed);
        assertEquals(labels.get("a"), labels.get("b"));
        assertFalse(labels.get("a").equals(labels.get("e")));
        // c and d lie in their triangle and in the bridge
        assertTrue(labels.get("c").matches("\\d+/\\d+:n"));
        // e lies in its triangle only, so its label names a single cluster.
        assertTrue(labels.get("e").matches("\\d+:n"));
    }

    @Test
    public void centralityWithinTheClustersOfANode() {
        EdgePartition p = best(COMPONENTS);
        p.setMyCentralityType(EdgePartition.CentralityType.betweenness);
        HashMap<Node, Double> map = p.getBetweennessCentralityMap(n("h"));
        assertEquals(nodes("h", "x", "y", "z"), map.keySet());
        // h lies on the one shortest path of each of the three leaf pairs x–y, x–z and y–z, giving
        // 3; a leaf lies on none.
        assertEquals(3.0, map.get(n("h")), 1e-12);
        assertEquals(0.0, map.get(n("x")), 1e-12);

        p.setMyCentralityType(EdgePartition.CentralityType.degree);
        map = p.getBetweennessCentralityMap(n("x"));
        // Degree is expected divided by n−1 = 3 within the star: h has 3/3 = 1 and y has 1/3.
        assertEquals(1.0, map.get(n("h")), 1e-12);
        assertEquals(1.0 / 3, map.get(n("y")), 1e-12);

        p.setMyCentralityType(EdgePartition.CentralityType.simple);
        map = p.getBetweennessCentralityMap(n("a"));
        // Simple centrality is expected to map each node of a's cluster to 1.
        assertEquals(nodes("a", "b", "c"), map.keySet());
        assertEquals(1.0, map.get(n("b")), 0);
    }
}
