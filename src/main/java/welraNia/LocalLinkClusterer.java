package welraNia;

import edu.uci.ics.jung.graph.UndirectedSparseGraph;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * this class produces a "local" clustering of a graph around a given set of seed nodes.
 *
 */
public class LocalLinkClusterer {
	private static final boolean TRACE = false;
	
	// metric used to evaluate a pair of edges for possible merging into a common graph
	public enum EDGE_METRIC { JACCARD, ADAMIC_ADAR};
	
	/**
	 * A node whose incident edge count exceeds this contributes no pairs, so growth never passes
	 * through it.
	 */
	private static int MAX_DEGREE = Integer.MAX_VALUE; // ignore adges from any node with more than this many outgoing adges
	public static int getMAX_DEGREE() {
		return MAX_DEGREE;
	}
	public static void setMAX_DEGREE(int m) {
		MAX_DEGREE = m;
	}
	
	
	private static EDGE_METRIC myEdgeMetric = EDGE_METRIC.ADAMIC_ADAR;
	public static EDGE_METRIC getMyEdgeMetric() {
		return myEdgeMetric;
	}
	public static void setMyEdgeMetric(EDGE_METRIC myEdgeMetric) {
		LocalLinkClusterer.myEdgeMetric = myEdgeMetric;
	}
	/**
	 * returns the clusters of nodes in sourceGraph around its seeds
	 * @param seedList seed nodes from which clusters are grown
	 * @param sourceGraph base graph from which node clusters are taken
	 * @param maxSize maximum edges in any cluster
	 * @return
	 */
	public static UndirectedSparseGraph<Node,Edge> getLocalCommunity( ArrayList<Node> seedList, 
			UndirectedSparseGraph<Node,Edge> sourceGraph, int maxSize )
	{
		UndirectedSparseGraph<Node,Edge> resultGraph = new UndirectedSparseGraph<Node,Edge>();
		// Each node's incident pairs are ranked at most once. Seeds are marked here, so an
		// endpoint that is a seed is not ranked again.
		HashSet<Node> alreadyExpanded = new HashSet<Node>();
	// incident edge pairs with their jaccard values
		HashSet<RankedPair<Edge>> pairSet = new HashSet<RankedPair<Edge>>();  
		
	// fill pair list with all the incident edge pairs for given seeds
		for( Node seed:seedList)
		{
			pairSet.addAll( rankIncidentPairs( seed, sourceGraph));
			alreadyExpanded.add(seed);
		}
		// The size check runs before a pair is added, and each pass can add two edges. A result
		// can therefore hold up to maxSize + 2 edges; with maxSize 10 that is 12.
		while( pairSet.size() > 0 && resultGraph.getEdgeCount() <= maxSize)
		{
			RankedPair<Edge> bestPair =   pickBestEdge( pairSet);
			if( bestPair == null)
			{
				break;
			}
			Edge e1 = bestPair.getC1();
			Edge e2 = bestPair.getC2();
			// put the pair into the graph being created
			if( !resultGraph.containsEdge( e1))
				resultGraph.addEdge( e1, e1.getSourceNode(), e1.getDestNode());
			if( !resultGraph.containsEdge( e2))
				resultGraph.addEdge( e2, e2.getSourceNode(), e2.getDestNode());

			// now incorporate any new nodes into the pairSet
			ArrayList<Node> endpoints = new ArrayList<Node>();
			endpoints.add( e1.getSourceNode());
			endpoints.add( e1.getDestNode());
			endpoints.add( e2.getSourceNode());
			endpoints.add( e2.getDestNode());
			// Only endpoints not yet expanded add pairs. Pairs already taken stay out of pairSet,
			// because pickBestEdge removed them.
			for( Node n: endpoints)
			{
			// incorporate this node and its edges if it was not already expanded
				if( !alreadyExpanded.contains(n))
				{
					pairSet.addAll( rankIncidentPairs(n, sourceGraph));
					alreadyExpanded.add(n);
				}
			}
		}
		return resultGraph;
	}
// get the pair in the set with the highest jaccard value, then permanently remove it from the set 
	public static RankedPair<Edge> pickBestEdge( HashSet<RankedPair<Edge>> pairSet)
	{
		 RankedPair<Edge> best = null;
		 // Starting below zero lets a pair ranked 0 win, so null comes back only for an empty set.
		 // Ties go to whichever pair the HashSet yields first, and that order is unspecified.
		 double highestRank = -1 ;
		 Iterator<RankedPair<Edge>> iterator = pairSet.iterator();
		 while (iterator.hasNext())
		 {
			 RankedPair<Edge> current = iterator.next();
			double value = current.getJaccard();
			if( value > highestRank)
			{
				best = current;
				highestRank = value ;
			}
		 }
		 pairSet.remove( best);
		 return best;
	}
	
	/**
	 * @param n and this node
	 * @param g and this graph
	 * @return all pairs of base edges in graph <code>g</code> incident on node <code>n</code> and their similarity
	 */
	public static LinkedList<RankedPair<Edge>> rankIncidentPairs( Node n, UndirectedSparseGraph<Node,Edge> g)
	{
		LinkedList<RankedPair<Edge>> pairList = new LinkedList<RankedPair<Edge>>();
		Collection<Edge> incidentEdges = g.getIncidentEdges(n);
		// An empty list is returned for a node over MAX_DEGREE, and also for a node with fewer
		// than two incident edges.
		if( incidentEdges.size() <= MAX_DEGREE)
		{
			Edge[] edgeList = new Edge[ incidentEdges.size()];
			int i = 0;
			for( Edge e: incidentEdges)
				edgeList[ i++] = e;
			// j starts at i + 1, so each unordered pair of incident edges is ranked once, in the
			// order the incident edges are iterated.
			for( i = 0; i < edgeList.length - 1 ;i++) // walk through list and select pairs of edges
			{
				Edge edge1 = edgeList[ i];
				Node n1 = edge1.getOppositeEnd(n);
				Collection<Node> neighbors1 = g.getNeighbors( n1);
				HashSet<Node> neighborSet1 = new HashSet<Node>();
				if( neighbors1 != null) 
				{
					neighborSet1.addAll( neighbors1);
					// Each neighbourhood includes its own node, and both contain n, so the
					// intersection is at least 1. Example: n1 has neighbours {n, a} and n2 has {n,
					// a, b}, so set1 is {n, a, n1}. Here n and a are shared, while b and n2 each
					// add to the union, giving 2 / 5 = 0.4.
					neighborSet1.add(n1);
					for( int j = i+1; j < edgeList.length; j++)
					{	
						Edge edge2 = edgeList[j];
						Node n2 = edge2.getOppositeEnd(n);
						int intersectionSize = 0;
						int unionSize = neighborSet1.size();
						Collection<Node> neighbors2 = g.getNeighbors( n2);
						if( neighbors2 != null)
						{
							for( Node neighbor: neighbors2)
							
								if( neighborSet1.contains( neighbor))
									intersectionSize++;
								else
									unionSize++;
							if( !neighborSet1.contains( n2))
								unionSize++;
							else
								intersectionSize++;						// n2 is also in set
							double jaccard ;
							// neighborSet1 always holds n1, so unionSize is at least 1 here.
							if( unionSize == 0)
								jaccard = 0;
							else
								jaccard = (double) intersectionSize / (double) unionSize;
							RankedPair<Edge> p = new RankedPair<Edge>( edge1, edge2, jaccard);
							pairList.add(p);
						}
					}
				}
			}
		}
		return pairList;
	}
	
	public static void main( String args[])
	{
		String filename = "C:\\research\\graph\\data\\zachary.gml";
		if (args.length > 0) filename = args[0];
		try {
			UndirectedSparseGraph<Node, Edge> g  = GraphReader.readGraph(filename);
			System.out.print( "\nnumber of nodes = " + g.getVertexCount());
			System.out.print( "\nnumber of edges = " + g.getEdgeCount());
			System.out.print( "\n" + g);
			ArrayList<Node> seedList = new ArrayList<Node>();
			Node seed;
			Iterator<Node> it = g.getVertices().iterator();
			// The seed is the first vertex in the graph's iteration order.
			seed = it.next();
			seedList.add( seed);
			System.out.print( "\nselectiong seed " + seed);
		UndirectedSparseGraph<Node,Edge> resultGraph = LocalLinkClusterer.getLocalCommunity(seedList, g, 10);
		System.out.print( resultGraph);
		Cluster.InternalNode<Edge> c = LinkClusterer.getLinkClusters(resultGraph);
		System.out.print( "\nnodes size " + LinkClusterer.nodeCount( c));
		System.out.print("\ncluster size " + c.size()+ " depth " + c.depth());
		System.out.println();
		System.out.print( c.printStructure());
		EdgePartition edgePartition = LinkClusterer.getBestEdgePartition(c);
		edgePartition.printPartitionStats();
		NodePartition np = new NodePartition( edgePartition);
			System.out.print( "\nNode Partition:");
			System.out.print( np);
			np.printPartitionStats();
		} catch (IOException ex) {
				ex.printStackTrace();
			}
	}
	
}
