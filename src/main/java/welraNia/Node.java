package welraNia;

import java.util.Objects;

/**
 * A vertex of the graph: a type and a value (its label), and the id it had in the input file.
 * Two nodes are equal when their types and values are.
 */
public class Node implements Comparable<Node> {

    String type;
    String id;
    String value;

    public Node() {
    }

    public Node(String type, String value) {
        this.type = type;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Node)) {
            return false;
        }
        Node other = (Node) obj;
        return Objects.equals(type, other.type) && Objects.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, value);
    }

    @Override
    public int compareTo(Node o) {
        int c = value.compareTo(o.value);
        return c != 0 ? c : type.compareTo(o.type);
    }

    @Override
    public String toString() {
        return value;
    }
}
