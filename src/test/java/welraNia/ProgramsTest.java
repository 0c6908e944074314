/*
 * Runs the main methods of GraphReader, LinkClusterManager and LocalLinkClusterer, and one
 * LinkClusterManager instance, on a copy of the example GML in a temporary folder. System.out is
 * swapped for a buffer before each test and restored after it, and the tests look for marker text
 * in what was printed. Working on the copy keeps written files such as the ".tbl" table out of the
 * data folder.
 */
package welraNia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * runs the three programs on a copy of data/example.gml
 */
public class ProgramsTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Kept so tearDown can put the real stream back; without it later tests would print into this
	 * buffer.
	 */
	private final PrintStream stdout = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private String example;

	@Before
	public void setUp() throws IOException
	{
		example = new File( tmp.getRoot(), "example.gml").getPath();
		Files.copy( Paths.get( "data/example.gml"), Paths.get( example));
		// Autoflush makes printed text reach the buffer before out.toString() reads it.
		System.setOut( new PrintStream( out, true));
	}

	@After
	public void tearDown()
	{
		System.setOut( stdout);
	}

	@Test
	public void graphReaderPrintsCountsAndGraph()
	{
		GraphReader.main( new String[] { example});
		String printed = out.toString();
		assertTrue( printed.contains( "number of nodes = 10"));
		assertTrue( printed.contains( "number of edges = 20"));
		assertTrue( printed.contains( "<alice,bob>"));
	}

	@Test
	public void linkClusterManagerPrintsPartitionAndWritesTableAfterAnUnreadableFile() throws IOException
	{
		String missing = new File( tmp.getRoot(), "missing.gml").getPath();
		// The missing file comes first, so main is expected to print its FileNotFoundException and
		// still go on to the next argument.
		LinkClusterManager.main( new String[] { missing, example});
		String printed = out.toString();
		assertTrue( printed.contains( "FileNotFoundException"));
		// the best partition: the two groups, each bridge alone, then its density
		assertTrue( printed.contains( "--------------\nc[") && printed.contains( "--------------\n0.75"));
		// changeSuffix gives the path of the table written beside the input with its suffix
		// swapped for "tbl".
		List<String> table = Files.readAllLines( Paths.get( LinkClusterManager.changeSuffix( example, "tbl")));
		// Rows are "source target value"; the same pair in both orders carries different values,
		// so rows are not symmetric.
		assertTrue( table.contains( "alice bob 0.75"));
		assertTrue( table.contains( "bob alice 1.0"));
		assertFalse( table.contains( "alice hank 1.0"));
	}

	@Test
	public void localLinkClustererPrintsTheLocalPartitions()
	{
		LocalLinkClusterer.main( new String[] { example});
		String printed = out.toString();
		assertTrue( printed.contains( "selectiong seed "));
		assertTrue( printed.contains( "number of link clusters: "));
		assertTrue( printed.contains( "Node Partition:"));
		assertTrue( printed.contains( "number of Node clusters: 2"));
	}

	@Test
	public void centralityByTypeAndLabel() throws IOException
	{
		LinkClusterManager lcm = new LinkClusterManager( example);
		// setCentralityMap picks the node whose clusters the centrality is computed in;
		// getCentrality reads from that map and gives 0 for a node outside them.
		lcm.setCentralityMap( "n", "alice");
		assertEquals( 0.75, lcm.getCentrality( "n", "bob"), 1e-12);
		assertEquals( 1.0, lcm.getCentrality( "n", "alice"), 1e-12);
		assertEquals( 0, lcm.getCentrality( "n", "hank"), 0);
	}
}
