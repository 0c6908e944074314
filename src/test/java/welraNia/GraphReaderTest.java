/*
 * Tests GraphReader on small files written into a JUnit temporary folder: the GML format, the
 * pair-list format chosen by a ".csv" extension, and a round trip through gmlToPairs. Each test
 * writes its input, reads it with readGraph, then compares vertex sets and looks edges up with
 * findEdge. Lookups work because Node equality rests on type and value only, and the tests expect
 * read nodes to carry the type "n".
 */
package welraNia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import edu.uci.ics.jung.graph.UndirectedSparseGraph;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GraphReaderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes the text into a new file in the temporary folder and returns its path; newFile throws
     * if the name was already used in the same test, so each test passes distinct names.
     */
    private String write(String name, String text) throws IOException {
        File f = tmp.newFile(name);
        Files.writeString(f.toPath(), text);
        return f.getPath();
    }

    /**
     * Builds a lookup key equal to the reader's vertex of the same value.
     */
    private static Node n(String value) {
        return new Node("n", value);
    }

    @Test
    public void gmlNodesTakeTheirLabelOrIdAndEdgesJoinThem() throws IOException {
        // The second node has no label, so its value is expected to be its id "2"; the third label
        // has a space inside its quotes and must be read whole.
        String fn = write("g.gml", "graph\n[\n  node\n  [\n    id 1\n    label \"a\"\n  ]\n"
                + "  node\n  [\n    id 2\n  ]\n  node\n  [\n    id 3\n    label \"Heidi Cole\"\n  ]\n"
                + "  edge\n  [\n    source 1\n    target 2\n  ]\n"
                + "  edge\n  [\n    source 3\n    target 1\n  ]\n]\n");
        UndirectedSparseGraph<Node, Edge> g = GraphReader.readGraph(fn);
        assertEquals(new HashSet<Node>(List.of(n("a"), n("2"), n("Heidi Cole"))), new HashSet<Node>(g.getVertices()));
        assertEquals(2, g.getEdgeCount());
        assertNotNull(g.findEdge(n("a"), n("2")));
        assertNotNull(g.findEdge(n("Heidi Cole"), n("a")));
        // No edge joins the nodes with ids 2 and 3, so findEdge must give null.
        assertNull(g.findEdge(n("2"), n("Heidi Cole")));
    }

    @Test
    public void pairsFileKeepsLinesOfTwoNamesAndOtherExtensionsGiveNull() throws IOException {
        // The lines "a b c" and "d" do not hold exactly two names and are expected to be skipped,
        // which leaves three vertices and three edges.
        String fn = write("g.csv", "a b\nb c\na b c\nd\nc a\n");
        UndirectedSparseGraph<Node, Edge> g = GraphReader.readGraph(fn);
        assertEquals(3, g.getVertexCount());
        assertEquals(3, g.getEdgeCount());
        assertNotNull(g.findEdge(n("c"), n("a")));
        assertNull(g.findEdge(n("d"), n("a")));
        // readGraph does not handle a ".txt" extension and returns null for it.
        assertNull(GraphReader.readGraph(write("g.txt", "a b\n")));
    }

    @Test
    public void gmlToPairsReadsBackAsTheSameGraph() throws IOException {
        // The ".csv" name makes readGraph read the converted file as pairs.
        String target = new File(tmp.getRoot(), "example.csv").getPath();
        GraphReader.gmlToPairs("data/example.gml", target);
        UndirectedSparseGraph<Node, Edge> gml = GraphReader.readGraph("data/example.gml");
        UndirectedSparseGraph<Node, Edge> pairs = GraphReader.readGraph(target);
        assertEquals(new HashSet<Node>(gml.getVertices()), new HashSet<Node>(pairs.getVertices()));
        assertEquals(gml.getEdgeCount(), pairs.getEdgeCount());
        // The graphs are undirected, so each GML edge must be found in the pair graph by its two
        // ends.
        for (Edge e : gml.getEdges()) {
            assertNotNull(pairs.findEdge(e.getSourceNode(), e.getDestNode()));
        }
    }
}
