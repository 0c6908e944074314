package welraNia;

import edu.uci.ics.jung.graph.UndirectedSparseGraph;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Hierarchical link clustering: merges adjacent edges into a tree of link clusters, and cuts that
 * tree at the edge partition of highest partition density.
 */
public class LinkClusterer {

    /**
     * Merges the clusters of the two edges of each incident pair, best ranked first; clusters that
     * no pair joins are merged last, so the returned root holds every edge. Each merge points to
     * the one before it. Null for a graph with fewer than two edges.
     */
    public static Cluster.InternalNode<Edge> getLinkClusters(UndirectedSparseGraph<Node, Edge> g) {
        if (g.getEdgeCount() < 2) {
            return null;
        }
        HashMap<Edge, Cluster<Edge>> clusterOf = new HashMap<Edge, Cluster<Edge>>();
        for (Edge e : g.getEdges()) {
            clusterOf.put(e, new Cluster.LeafNode<Edge>(e));
        }
        ArrayList<RankedPair<Edge>> pairs = new ArrayList<RankedPair<Edge>>();
        for (Node n : g.getVertices()) {
            pairs.addAll(LocalLinkClusterer.rankIncidentPairs(n, g));
        }
        Collections.sort(pairs);
        Cluster.InternalNode<Edge> lastMerge = null;
        for (RankedPair<Edge> pair : pairs) {
            lastMerge = merge(clusterOf, clusterOf.get(pair.getC1()), clusterOf.get(pair.getC2()), lastMerge);
        }
        Cluster<Edge> root = null;
        for (Edge e : g.getEdges()) {
            if (root != null) {
                lastMerge = merge(clusterOf, root, clusterOf.get(e), lastMerge);
            }
            root = clusterOf.get(e);
        }
        return lastMerge;
    }

    /**
     * Joins two different clusters under a new merge and records it as the cluster of each of its
     * edges; the same cluster twice leaves lastMerge as it was.
     */
    private static Cluster.InternalNode<Edge> merge(HashMap<Edge, Cluster<Edge>> clusterOf,
            Cluster<Edge> c1, Cluster<Edge> c2, Cluster.InternalNode<Edge> lastMerge) {
        if (c1 == c2) {
            return lastMerge;
        }
        Cluster.InternalNode<Edge> merged = new Cluster.InternalNode<Edge>(c1, c2, lastMerge);
        for (Edge e : merged.getElements()) {
            clusterOf.put(e, merged);
        }
        return merged;
    }

    /**
     * Undoes the merges from root back to the first, and returns the partition of highest
     * partition density seen, the first one on a tie.
     */
    public static EdgePartition getBestEdgePartition(Cluster.InternalNode<Edge> root) {
        EdgePartition partition = new EdgePartition();
        partition.add(root);
        partition.setPartitionDensity(partitionDensity(partition));
        EdgePartition best = partition.clone();
        for (Cluster.InternalNode<Edge> m = root; m != null; m = m.getLastMerge()) {
            partition.remove(m);
            partition.add(m.getChild1());
            partition.add(m.getChild2());
            double density = partitionDensity(partition);
            if (density > best.getPartitionDensity()) {
                partition.setPartitionDensity(density);
                best = partition.clone();
            }
        }
        return best;
    }

    /**
     * D = 2/M * sum over clusters of m(m - (n - 1)) / ((n - 2)(n - 1)), with m edges and n nodes
     * in a cluster and M edges in all; clusters of two nodes or fewer add 0.
     */
    public static double partitionDensity(EdgePartition p) {
        int totalEdges = 0;
        double sum = 0;
        for (Cluster<Edge> c : p) {
            int m = c.size();
            int n = nodeCount(c);
            totalEdges += m;
            if (n > 2) {
                sum += m * (m - (n - 1)) / (double) ((n - 2) * (n - 1));
            }
        }
        return totalEdges == 0 ? 0 : 2.0 / totalEdges * sum;
    }

    public static HashSet<Node> getNodes(Cluster<Edge> c) {
        HashSet<Node> nodes = new HashSet<Node>();
        for (Edge e : c.getElements()) {
            nodes.add(e.getSourceNode());
            nodes.add(e.getDestNode());
        }
        return nodes;
    }

    public static int nodeCount(Cluster<Edge> c) {
        return getNodes(c).size();
    }
}
