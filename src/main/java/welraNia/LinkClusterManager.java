package welraNia;

import edu.uci.ics.jung.graph.UndirectedSparseGraph;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * a suite for computing and outputting Link-Based clustering and Betweenness Centrality measures
 * of a given graph 
 *
 */
public class LinkClusterManager {
	private static final boolean TRACE = true;
	EdgePartition edgePartition;
	UndirectedSparseGraph<Node,Edge> graph;
	/**
	 * Holds the betweenness values for the node most recently passed to setCentralityMap. Each
	 * call replaces the whole map, and the map starts empty.
	 */
	HashMap <Node, Double> centralityMap;
	
	/**
	 * creates a cluster manager and finds clusters for graph
	 * @param filename
	 * @throws IOException
	 */
	public LinkClusterManager( String filename) throws IOException
	{
		graph = GraphReader.loadGmlFile( filename);
		if( TRACE)
			System.out.print( "\nnumber of nodes in graph = " +graph.getVertexCount());
		Cluster.InternalNode<Edge> c = LinkClusterer.getLinkClusters(graph);
		if( TRACE)
			System.out.print( "\nnumber of nodes in cluster = " +LinkClusterer.nodeCount( c));
			System.out.print("\ncluster size " + c.size()+ " depth " + c.depth());
			System.out.print( "\nelements: " + c.getElements());
			System.out.println();
			System.out.print( "\n" + c.printStructure());
			// setCentralityMap reads edgePartition, so it has to be built here before any
			// centrality query is made.
			edgePartition = LinkClusterer.getBestEdgePartition(c);
			edgePartition.setMyCentralityType(EdgePartition.CentralityType.degree);
			System.out.println();
			System.out.println("\n" + c.printStructure());
			System.out.println("\n" + edgePartition.printStructure());
		centralityMap = new HashMap<Node,Double>();
		
	}
	
	/**
	 * recomputes centality map for specified node
	 * @param type
	 * @param value
	 */
	public void setCentralityMap( String type, String value)
	{
		Node n = new Node( type,value);
		setCentralityMap( n);
	}
	/**
	 * recomputes centality map for specified node
	 * @param n
	 */
	public void setCentralityMap( Node n)
	{
		centralityMap = edgePartition.getBetweennessCentralityMap( n);
		if( TRACE)
		for( Node node: centralityMap.keySet())
			System.out.print( "\n" + node + "->"+ centralityMap.get(node));
	}

	/**
	 * gets centrality of specified node
	 * @param type
	 * @param value
	 * @return
	 */
	public double getCentrality( String type, String value)
	{
		Node n = new Node( type,value);
		return getCentrality( n);
	}
	/**
	 * gets centrality of specified node
	 * @param n
	 * @return
	 */
	public double getCentrality( Node n)
	{
    	// A node missing from the map reports 0. Before the first setCentralityMap call the map is
    	// empty, so every node reports 0.
    	Double centrality = centralityMap.get(n);
    	if( centrality == null)
    		return 0;
    	else
    		return centrality;
	}
	/**
	 * replaces traling suffix in a string following its final '.'
	 * @param filename
	 * @param suffix
	 * @return
	 */
	public static String changeSuffix( String filename, String suffix)
	{
		// The greedy group keeps everything up to the last dot: "data\\karate.gml" with "tbl"
		// gives "data\\karate.tbl", and "a.b.gml" gives "a.b.tbl". With no dot followed by word
		// characters the suffix is appended with no dot, so "karate" gives "karatetbl".
		Pattern p = Pattern.compile( "(.+\\.)\\w+");
		Matcher m = p.matcher( filename);
		if( m.find())
			return m.group(1) + suffix;
		else
			return filename + suffix;
	}
	
	/**
	 * gets link clusters and centrality computations for an input list of filenames and
	 * output clusters, centrality tables and distance tables
	 * @param args
	 */
	public static void main( String args[])
	{
		// This prefix is added to both the input path and the table path.
		String dir = "";
		String[] graphFiles ={ 
				"data\\karate.gml"
              };
		if (args.length > 0) graphFiles = args;
		
		for( String filename: graphFiles)
		{
			System.out.print( "\nprocessing " + filename);
			// A failure on one file is printed, and the loop goes on to the next file.
			try {
				LinkClusterManager lcm = new LinkClusterManager( dir+filename);
// now write out table
				String tableFileName = changeSuffix( filename, "tbl");
				if( TRACE)
					System.out.print( "\nwriting file " + tableFileName);
				BufferedWriter bw = new BufferedWriter( new FileWriter( dir +tableFileName));
				double c;
				Collection<Node> nodes = lcm.getGraph().getVertices();
				for( Node node:nodes)
				{
					// This recomputes the map with node as the source, so each outer pass yields
					// one row of the table.
					lcm.setCentralityMap(node);
					for( Node n2: nodes)
					{
						c = lcm.getCentrality(n2);
						// Zero and absent values are not written. Each written line has the form
						// "source target centrality".
						if( c > 0)
							bw.append( "\n" + node.getValue() + " " + n2.getValue() + " " + lcm.getCentrality(n2));
					}
				}
				bw.close();
				
				
			} catch (Exception e) {
				e.printStackTrace( System.out);
			}
		}
	}


	public EdgePartition getEdgePartition() {
		return edgePartition;
	}


	public void setEdgePartition(EdgePartition edgePartition) {
		this.edgePartition = edgePartition;
	}


	public UndirectedSparseGraph<Node, Edge> getGraph() {
		return graph;
	}


	public void setGraph(UndirectedSparseGraph<Node, Edge> graph) {
		this.graph = graph;
	}

}
