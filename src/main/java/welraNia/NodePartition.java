package welraNia;

import java.util.HashMap;
import java.util.HashSet;

/**
 * a NodePartition is partition on the set of nodes of a graph. It is derived
 * from that graph's EdgePartition by ignoring small partitions. The MIN_NOTRIVIAL_COMMUNITY_SIZE
 * static field is used to eliminate Node clusters that are so small as to be meaningless.
 *
 */
public class NodePartition extends HashSet<HashSet<Node>>
{
	// nodes from input Edge Partition that have been trivialized.
	private HashSet<Node> trivialNodes = new HashSet<Node>(); 
	
	private static final long serialVersionUID = -2981671021103214665L;
// do not include any partitions smaller than this
	private static final int MIN_NOTRIVIAL_COMMUNITY_SIZE = 3;
	
	/**
	 * Clusters with fewer than MIN_NOTRIVIAL_COMMUNITY_SIZE nodes are dropped, and their nodes are
	 * recorded as trivial. Link clusters overlap on nodes, so one node can appear in several kept
	 * sets. Because this is a set of sets, two clusters with equal node sets are kept only once.
	 */
	public NodePartition( EdgePartition edgePartition)
	{
		HashSet <Node> nodeset;
		HashSet <Node> nonTrivialNodes = new HashSet<Node>();
		for( Cluster<Edge> c: edgePartition)
		{
		nodeset = LinkClusterer.getNodes( c);
		if( nodeset.size() >= MIN_NOTRIVIAL_COMMUNITY_SIZE)
		{
		this.add( nodeset);
		nonTrivialNodes.addAll( nodeset);
		}
		else
			trivialNodes.addAll(nodeset);
		}
		// Example: clusters {a,b} and {a,b,c} keep only {a,b,c}. Nodes a and b are first marked
		// trivial and then removed here, so no trivial nodes remain.
		trivialNodes.removeAll(nonTrivialNodes);// a node can be both trivial and non-trivial when clusters are small 
									// and sparse
	}
	
	/**
	 * @return the trivialNodes
	 */
	public HashSet<Node> getTrivialNodes() {
		return trivialNodes;
	}
	/**
	 * @param trivialNodes the trivialNodes to set
	 */
	public void setTrivialNodes(HashSet<Node> trivialNodes) {
		this.trivialNodes = trivialNodes;
	}
	/**
	 * lists each nodeset, followed by the trivial nodes if there are any
	 */
	@Override
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		for( HashSet<Node> hs: this)
		{
			sb.append( "\n-------------------\n");
			sb.append(hs);

		}
			sb.append( "\n-------------------");
		if( trivialNodes.size() > 0)
		{
			sb.append( "\ntrivial nodes:\n");
			sb.append( trivialNodes);
		}
		return sb.toString();
	}// end toString
	
	/**
	 * prints out partition statistics such as number of clusters,
	 * sizes, etc.
	 */
	public void printPartitionStats()
	{
		int numberOfClusters= size();
		int cSize, count, sizeSums, minClusterSize, maxClusterSize;
		int clustersPerVertexSum,
		minClustersPerVertex, maxClustersPerVertex;
		// Maps each node to the number of kept sets that contain it; trivial nodes are not
		// counted. For {a,b,c} and {c,d,e} the counts are a1 b1 c2 d1 e1, so the mean per vertex
		// is 6 / 5 = 1.2.
		HashMap<Node,Integer> counts = new HashMap<Node,Integer>();
		sizeSums = 0;
		minClusterSize = Integer.MAX_VALUE;
		maxClusterSize = Integer.MIN_VALUE;

		for( HashSet<Node> nodeset: this)
		{
			cSize = nodeset.size();
			if( cSize < minClusterSize)
				minClusterSize = cSize;
			if( cSize > maxClusterSize)
				maxClusterSize = cSize;
			sizeSums += cSize;
		// now find out the distribution of clusters per node 
			Integer c;
			for( Node n: nodeset)
			{
			c = counts.get(n);
			if( c == null)
			{
				c = new Integer(1);
				counts.put( n, c);
			}
			else
				counts.put( n, 1 + c.intValue());
			}
		}
		minClustersPerVertex = Integer.MAX_VALUE;
		maxClustersPerVertex = Integer.MIN_VALUE;
		clustersPerVertexSum = 0;
	
		for( Node n: counts.keySet())
		{
			count = counts.get(n);
			if( count < minClustersPerVertex)
				minClustersPerVertex = count;
			if( count > maxClustersPerVertex)
				maxClustersPerVertex= count;
			clustersPerVertexSum += count;
		}
		// With no kept sets, the minimums print as Integer.MAX_VALUE, the maximums as
		// Integer.MIN_VALUE, and both means as NaN from 0 / 0.
		System.out.print("\nnumber of Node clusters: "+ numberOfClusters);
		System.out.print("\nminNodeClusterSize: "+ minClusterSize + 
				 " maxNodeClusterSize: "+ maxClusterSize + 
				 " meanNodeClusterSize: "+ (double) sizeSums / (double) numberOfClusters); 
		System.out.print("\nminNodeClustersPerVertex: "+ minClustersPerVertex +
				 " maxNodeClustersPerVertex: "+ maxClustersPerVertex +
				 " meanNodeClustersPerVertex: "+ (double) clustersPerVertexSum / (double) counts.keySet().size());
	} // void printPartitionStats()
}
