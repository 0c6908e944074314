/*
 * Loads an undirected JUNG graph of Node and Edge objects from a whitespace-separated pairs file
 * or a GML file, choosing the reader by file extension. GML is read by a line-based bracket
 * scanner. loadGmlFile finds a graph line, readGmlGraph walks that block, and readNode and
 * readEdge each consume one nested block. readNode fills a shared id-to-Node table that readEdge
 * uses to resolve endpoints, so nodes must be read before the edges that name them.
 */
package welraNia;

import edu.uci.ics.jung.graph.UndirectedSparseGraph;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GraphReader {

    private static final String PAIRS_SUFFIX = "csv";
    private static final String GML_SUFFIX = "gml";
    private static final Pattern FILENAME_PATTERN = Pattern.compile("(.+)\\.(\\p{Alpha}+)");

    /**
     * find(2) starts searching at character 2. The greedy first group splits at the last dot
     * followed by letters, so data.csv gives csv and a.b.gml gives gml. No match gives an empty
     * string.
     */
    public static String getFileExtension(String s) {
        Matcher m = FILENAME_PATTERN.matcher(s);
        if (m.find(2)) {
            return m.group(2);
        }
        return "";
    }

    public static UndirectedSparseGraph<Node, Edge> loadPairsFile(String filename) throws IOException {
        HashSet<Node> nodes = new HashSet<Node>();
        HashSet<Edge> edges = new HashSet<Edge>();
        UndirectedSparseGraph<Node, Edge> g = new UndirectedSparseGraph<Node, Edge>();

        BufferedReader br = new BufferedReader(new FileReader(filename));
        String inLine = "";
        while ((inLine = br.readLine()) != null) {
            // Leading whitespace produces an empty first token, so such lines fail the two-token
            // test and are skipped, as are lines with any other token count.
            String[] tokens = inLine.split("\\s+");
            if (tokens.length == 2) {
                Node n1 = new Node("n", tokens[0]);
                Node n2 = new Node("n", tokens[1]);
                nodes.add(n1);
                nodes.add(n2);
                // Edge does not override equals or hashCode, so each line adds a distinct edge
                // even when its pair repeats.
                edges.add(new Edge(n1, n2));
            }
        }
        br.close();
        for (Node n : nodes) {
            g.addVertex(n);
        }
        for (Edge e : edges) {
            g.addEdge(e, e.getSourceNode(), e.getDestNode());
        }
        return g;
    }
    static private Pattern pairPattern = Pattern.compile("\\s*\\w+\\s(\\w+)");

    /**
     * Quotes are stripped first, so id "7" yields 7. The pattern needs a key word, one whitespace
     * character and a value word. A line that does not match returns an invalid-line message
     * instead of failing.
     */
    static private String getValue(String line) {
        Matcher m = pairPattern.matcher(line.replaceAll("\"", ""));
        String value = "";
        if (m.find()) {
            value = m.group(1);
        } else {
            value = "invalid line: " + line;
        }
        return value;
    }

    /**
     * Takes the text between the first and last double quote, so label "alpha beta" yields alpha
     * beta. Fewer than two quotes give an empty string.
     */
    private static String getLabelValue(String line) {
        int start = line.indexOf('\"');
        int end = line.lastIndexOf('\"');
        if (start >= 0 && end >= 0 && end > start) {
            return line.substring(start + 1, end);
        }
        return "";
    }

    private static void readNode(BufferedReader br,
            UndirectedSparseGraph<Node, Edge> g,
            HashMap<String, String> labelTable,
            HashMap<String, Node> nodeTable) throws IOException {
        String inLine = "";
        Node n = new Node();

        while (!(inLine = br.readLine()).contains("[")) {
        }
        String id = "missingID";
        String label = "missingLabel";
        while (!(inLine = br.readLine()).contains("]")) {
            // The id line sets the type, id and value and registers the node, so a later label
            // line replaces only the value. A label read before the id is stored under the
            // placeholder id.
            if (inLine.matches("\\s*id\\s.*")) {
                id = getValue(inLine);
                n.setType("n");
                n.setId(id);
                n.setValue(id);
                labelTable.put(id, id);
                nodeTable.put(id, n);
            } else if (inLine.contains("label")) {
                label = getLabelValue(inLine);
                n.setValue(label);
                labelTable.put(id, label);
            } else if (inLine.contains("[")) {
                while (!(inLine = br.readLine()).contains("]")) {
                }
            }
        }
        g.addVertex(n);
    }

    private static void readEdge(BufferedReader br,
            UndirectedSparseGraph<Node, Edge> g,
            HashMap<String, String> labelTable,
            HashMap<String, Node> nodeTable) throws IOException {
        String inLine = "";
        String sourceID = "missingSourceID";
        String targetID = "missingTargetID";
        Node sourceNode = null;
        Node targetNode = null;

        while (!(inLine = br.readLine()).contains("[")) {
        }
        while (!(inLine = br.readLine()).contains("]")) {
            // Endpoints are looked up by id in nodeTable, so an id that no node block has
            // registered yet gives null.
            if (inLine.contains("source")) {
                sourceID = getValue(inLine);
                sourceNode = nodeTable.get(sourceID);
            } else if (inLine.contains("target")) {
                targetID = getValue(inLine);
                targetNode = nodeTable.get(targetID);
            }
        }
        g.addEdge(new Edge(sourceNode, targetNode), sourceNode, targetNode);
    }

    public static void gmlToPairs(String source, String target) throws IOException {
        UndirectedSparseGraph<Node, Edge> graph = loadGmlFile(source);
        BufferedWriter bw = new BufferedWriter(new FileWriter(target));
        for (Edge e : graph.getEdges()) {
            bw.append(e.getSourceNode() + " " + e.getDestNode() + "\n");
        }
        bw.close();
    }

    /**
     * Each node or edge line is handed to its reader, which consumes that entity's whole block
     * before control returns here.
     */
    private static void readGmlGraph(BufferedReader br,
            UndirectedSparseGraph<Node, Edge> g,
            HashMap<String, String> labelTable,
            HashMap<String, Node> nodeTable) throws IOException {
        String inLine = "";
        while (!(inLine = br.readLine()).contains("[")) {
        }
        while (!(inLine = br.readLine()).contains("]")) {
            if (inLine.contains("node")) {
                GraphReader.readNode(br, g, labelTable, nodeTable);
            } else if (inLine.contains("edge")) {
                GraphReader.readEdge(br, g, labelTable, nodeTable);
            }
        }
    }

    public static UndirectedSparseGraph<Node, Edge> loadGmlFile(String filename) throws IOException {
        UndirectedSparseGraph<Node, Edge> g = new UndirectedSparseGraph<Node, Edge>();
        HashMap<String, String> labelTable = new HashMap<String, String>();
        HashMap<String, Node> nodeTable = new HashMap<String, Node>();

        BufferedReader br = new BufferedReader(new FileReader(filename));
        String inLine = "";
        while ((inLine = br.readLine()) != null) {
            if (inLine.contains("graph")) {
                GraphReader.readGmlGraph(br, g, labelTable, nodeTable);
            }
        }
        br.close();
        return g;
    }

    /**
     * Any extension other than csv or gml returns null.
     */
    public static UndirectedSparseGraph<Node, Edge> readGraph(String filename) throws IOException {
        String extension = GraphReader.getFileExtension(filename);
        if (extension.equals(PAIRS_SUFFIX)) {
            return GraphReader.loadPairsFile(filename);
        }
        if (extension.equals(GML_SUFFIX)) {
            return GraphReader.loadGmlFile(filename);
        }
        return null;
    }

    public static void main(String[] args) {
        // A built-in default file is used when no path argument is given.
        String fn = "C:\\research\\graph\\data\\zachary.gml";
        if (args.length > 0) fn = args[0];

        try {
            UndirectedSparseGraph<Node, Edge> g = GraphReader.readGraph(fn);
            System.out.print("\nnumber of nodes = " + g.getVertexCount());
            System.out.print("\nnumber of edges = " + g.getEdgeCount());
            System.out.print(g);
        } catch (IOException ex) {
            ex.printStackTrace();
        }

    }
}
