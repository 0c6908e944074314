/*
 * Stores an edge as a source Node and a destination Node, with lookups for its ends and a text
 * name built from the nodes' values.
 */
package welraNia;

public class Edge implements Comparable<Edge> {

    Node source;
    Node dest;

    public Edge(Node s, Node d) {
        source = s;
        dest = d;
    }

    public Edge() {
        source = new Node();
        dest = new Node();
    }

    /**
     * Each end shows its node's value, or the node's hash code when the value is null, or Null
     * when the node is missing, so values a and b give a->b.
     */
    public String getEdgeName() {
        StringBuilder sb = new StringBuilder();
        if (source != null) {
            if (source.value != null) {
                sb.append(source.value);
            } else {
                sb.append(source.hashCode());
            }
        } else {
            sb.append("Null");
        }
        sb.append("->");
        if (dest != null) {
            if (dest.value != null) {
                sb.append(dest.value);
            } else {
                sb.append(dest.hashCode());
            }
        } else {
            sb.append("Null");
        }

        return sb.toString();
    }

    @Override
    public String toString() {

        return new StringBuilder().append("<").append(source).append(",").append(dest).append(">").toString();
    }

    /**
     * Returns null when n is at neither end. When n is at both ends, dest is returned. n must be
     * non-null.
     */
    public Node getOppositeEnd(Node n) {
        if (n.equals(source)) {
            return dest;
        }
        if (n.equals(dest)) {
            return source;
        }
        return null;
    }

    public Node getSourceNode() {
        return source;
    }

    public Node getDestNode() {
        return dest;
    }

    public double size() {
        return 0;
    }

    @Override
    public int compareTo(Edge o) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
