/*
 * Holds one set of edge clusters, each a merge tree over Edge leaves, plus a stored partition
 * density and a chosen centrality measure. Node and edge views come from walking every cluster.
 * The statistics, label output and structure dump combine those walks with
 * LinkClusterer.partitionDensity. Per-node centrality is scored cluster by cluster with the
 * selected measure, building a JUNG graph from the cluster's edges where the measure needs one.
 * clone copies the set of cluster references and both settings, so clones share Cluster objects.
 */
package welraNia;

import edu.uci.ics.jung.algorithms.importance.BetweennessCentrality;
import edu.uci.ics.jung.graph.UndirectedSparseGraph;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

public class EdgePartition extends HashSet<Cluster<Edge>> {

    private static final boolean TRACE = false;

    enum CentralityType {

        betweenness, degree, simple
    };
    /**
     * The default is simple, so until another type is set every node in a matching cluster scores
     * 1.0.
     */
    private CentralityType myCentralityType = CentralityType.simple;
    public static final boolean useBetweennessCentrality = true;
    private static final long serialVersionUID = -8634310619500678034L;

    public CentralityType getMyCentralityType() {
        return myCentralityType;
    }

    public void setMyCentralityType(CentralityType myCentralityType) {
        this.myCentralityType = myCentralityType;
    }

    /**
     * Only stored and copied here: printStructure and printPartitionStats recompute the density
     * through LinkClusterer.
     */
    double partitionDensity = 0.0;

    public double getPartitionDensity() {
        return partitionDensity;
    }

    public void setPartitionDensity(double partitionDensity) {
        this.partitionDensity = partitionDensity;
    }

    public String printStructure() {
        StringBuilder sb = new StringBuilder();
        for (Cluster<Edge> c : this) {
            sb.append("--------------\n");
            sb.append(c.printStructure());
        }
        sb.append("--------------\n");
        sb.append(LinkClusterer.partitionDensity(this));
        return sb.toString();
    }

    /**
     * A cluster's size is the number of distinct nodes its edges touch, and a node's count is how
     * many clusters touch it. A node shared by two clusters therefore has count 2. On an empty
     * partition the min and max keep their integer sentinels, and both means are 0/0, which prints
     * NaN.
     */
    public void printPartitionStats() {
        int numberOfClusters = size();
        HashMap<Node, Integer> counts = new HashMap<Node, Integer>();
        int sizeSums = 0;
        int minClusterSize = Integer.MAX_VALUE;
        int maxClusterSize = Integer.MIN_VALUE;
        for (Cluster<Edge> c : this) {
            ArrayList<Edge> edgelist = c.getElements();
            HashSet<Node> nodeset = new HashSet<Node>();
            for (Edge e : edgelist) {
                nodeset.add(e.getDestNode());
                nodeset.add(e.getSourceNode());
            }
            int cSize = nodeset.size();
            if (cSize < minClusterSize) {
                minClusterSize = cSize;
            }
            if (cSize > maxClusterSize) {
                maxClusterSize = cSize;
            }
            sizeSums += cSize;

            for (Node n : nodeset) {
                Integer count = counts.get(n);
                if (count == null) {
                    count = new Integer(1);
                    counts.put(n, count);
                } else {
                    counts.put(n, 1 + count.intValue());
                }
            }
        }
        int minClustersPerVertex = Integer.MAX_VALUE;
        int maxClustersPerVertex = Integer.MIN_VALUE;
        int clustersPerVertexSum = 0;
        for (Node n : counts.keySet()) {
            Integer count = counts.get(n);
            if (count < minClustersPerVertex) {
                minClustersPerVertex = count;
            }
            if (count > maxClustersPerVertex) {
                maxClustersPerVertex = count;
            }
            clustersPerVertexSum += count;
        }
        double partitionDensity = LinkClusterer.partitionDensity(this);
        System.out.print("\nnumber of link clusters: " + numberOfClusters);
        System.out.print("\npartitionDensity: " + partitionDensity);
        System.out.print("\nminLinkClusterSize: " + minClusterSize 
                + " maxLinkClusterSize: " + maxClusterSize + " meanLinkClusterSize: " 
                + ((double)sizeSums)/numberOfClusters );
        System.out.print("\nminLinkClustersPerVertex: " + minClustersPerVertex 
                + " maxLinkClustersPerVertex: " + maxClustersPerVertex 
                + " meanLinkClustersPerVertex: " 
                + ((double)clustersPerVertexSum)/counts.keySet().size() );
    }

    /**
     * The copy is shallow: both partitions hold the same Cluster objects, so a change to a tree
     * shows in each.
     */
    @Override
    public EdgePartition clone() {
        EdgePartition clone = new EdgePartition();
        clone.addAll(this);
        clone.setPartitionDensity(partitionDensity);
        clone.setMyCentralityType(myCentralityType);
        return clone;
    }

    public HashSet<Node> getNodes() {
        HashSet<Node> results = new HashSet<Node>();
        for (Cluster<Edge> c : this) {
            results.addAll(LinkClusterer.getNodes(c));
        }
        return results;
    }

    public HashSet<Edge> getEdges() {
        HashSet<Edge> results = new HashSet<Edge>();
        for (Cluster<Edge> c : this) {
            results.addAll(c.getElements());
        }
        return results;
    }

    /**
     * Clusters are numbered in this set's iteration order. Each node gets the numbers of every
     * cluster touching it, joined by slashes, then a colon and its type, as in 0/2:n. The output
     * lists the vertices in Node's natural order with value and label, then each edge as a pair of
     * source and destination values. The numbering follows the set's iteration order, so it can
     * change between runs.
     */
    public String makeClusterLabels() {

        HashMap<Node, HashSet<Integer>> membershipTable = new HashMap<Node, HashSet<Integer>>();
        int index = 0;
        // iterate over clusters
        for (Cluster<Edge> cluster : this) {
            HashSet<Node> nodes = LinkClusterer.getNodes(cluster);
            // iterate over nodes and assign current cluster to the nodes
            for (Node n : nodes) {
                HashSet<Integer> memberships = membershipTable.get(n);
                if (memberships == null) {
                    // first membership
                    memberships = new HashSet<Integer>();
                    membershipTable.put(n, memberships);
                }
                memberships.add(index);
            }
            index++;
        }

        HashMap<Node, String> labelTable = new HashMap<Node, String>();
        // attach a membership label to every vertex which may contain
        // multiple membership clusters
        for (Node n : membershipTable.keySet()) {
            StringBuilder sb = new StringBuilder();
            // These numbers come from a HashSet, so their order within a label is not guaranteed.
            for (Integer i : membershipTable.get(n)) {
                if (sb.length() > 0) {
                    sb.append("/");
                }
                sb.append(i);
            }
            sb.append(":").append(n.getType());
            labelTable.put(n, sb.toString());
        }

        StringBuilder sb = new StringBuilder();
        HashSet<Node> nodes = getNodes();
        ArrayList<Node> nodeList = new ArrayList<Node>();
        nodeList.addAll(nodes);
        Collections.sort(nodeList);
        sb.append("*vertices ").append(nodes.size()).append("\n");
        for (Node n : nodeList) {
            sb.append(n.getValue()).append("\t").append(labelTable.get(n)).append("\n");
        }
        HashSet<Edge> edges = getEdges();
        sb.append("*edges ").append(edges.size()).append("\n");
        for (Edge edge : edges) {
            Node source = edge.getSourceNode();
            Node dest = edge.getDestNode();
            sb.append(source.getValue()).append("\t").append(dest.getValue()).append("\n");
        }
        return sb.toString();
    }

    /**
     * The measure used follows myCentralityType rather than the method name. Only clusters
     * touching n are scored. A node scored by several clusters keeps its largest value, so 0.5 and
     * 0.8 give 0.8.
     */
    public HashMap<Node, Double> getBetweennessCentralityMap(Node n) {
        HashMap<Node, Double> centralityMap = new HashMap<Node, Double>();
        // get all the LCs containing this node
        for (Cluster<Edge> c : this) {
            if (c.contains(n)) {
                // if this LC contains the given node, get the centrality of all its nodes
                HashMap<Node, Double> submap;
                if (myCentralityType == CentralityType.betweenness) {
                    submap = getBetweennessCentralityMap(c);
                } else if (myCentralityType == CentralityType.degree) {
                    submap = getDegreeCentralityMap(c);
                } else { // (centralityType==simple)
                    submap = getSimpleCentralityMap(c);
                }
                for (Node node : submap.keySet()) {
                    Double d = submap.get(node);
                    Double dOld = centralityMap.get(node);
                    if (dOld == null) {
                        centralityMap.put(node, d);
                    } else {
                        centralityMap.put(node, Math.max(dOld.doubleValue(), d.doubleValue()));
                    }
                }
            }
        }
        return centralityMap;
    }
    // get the betweenness centrality of all nodes in the partition "c"

    public static HashMap<Node, Double> getBetweennessCentralityMap(Cluster<Edge> c) {
        HashMap<Node, Double> centralityMap = new HashMap<Node, Double>();
        UndirectedSparseGraph<Node, Edge> g = new UndirectedSparseGraph<Node, Edge>();
        HashSet<Node> nodes = LinkClusterer.getNodes(c);
        for (Node n : nodes) {
            g.addVertex(n);
        }
        for (Edge e : c.getElements()) {
            // The endpoints are passed in the reverse of the Edge's own order, which does not
            // affect incidence in an undirected graph.
            g.addEdge(e, e.getDestNode(), e.getSourceNode());
        }
        // The true flag ranks vertices. Turning off removal on finalize keeps the scores after
        // evaluate, so getVertexRankScore can read them below.
        BetweennessCentrality<Node, Edge> bc = new BetweennessCentrality<Node, Edge>(g, true);
        bc.setRemoveRankScoresOnFinalize(false);
        bc.evaluate();
        for (Node n : nodes) {
            centralityMap.put(n, bc.getVertexRankScore(n));
        }
        return centralityMap;
    }
    // get the degree centrality of all nodes in the partition "c"

    public static HashMap<Node, Double> getDegreeCentralityMap(Cluster<Edge> c) {
        HashMap<Node, Double> centralityMap = new HashMap<Node, Double>();
        UndirectedSparseGraph<Node, Edge> g = new UndirectedSparseGraph<Node, Edge>();
        HashSet<Node> nodes = LinkClusterer.getNodes(c);
        for (Node n : nodes) {
            g.addVertex(n);
        }
        for (Edge e : c.getElements()) {
            g.addEdge(e, e.getDestNode(), e.getSourceNode());
        }
        // Incident edges are divided by one less than the node count, so in a four-node cluster a
        // node with three edges scores 1.0.
        double normalizer = nodes.size() - 1;
        for (Node n : nodes) {
            centralityMap.put(n, g.getIncidentEdges(n).size() / normalizer);
        }
        return centralityMap;
    }
    // give every node in the partition "c" the same centrality of 1.0

    public static HashMap<Node, Double> getSimpleCentralityMap(Cluster<Edge> c) {
        HashMap<Node, Double> centralityMap = new HashMap<Node, Double>();
        HashSet<Node> nodes = LinkClusterer.getNodes(c);
        for (Node n : nodes) {
            centralityMap.put(n, 1.0);
        }
        return centralityMap;

    }
}
