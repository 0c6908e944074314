/*
 * Models a binary merge tree: each leaf wraps one element, and each internal node joins two child
 * clusters and can link to another internal node as its last merge. The base-class queries
 * (elements, size, depth, containment, printing, structural equality) test whether the object is a
 * leaf or an internal node and recurse into both children. Each instance takes a number from a
 * shared static counter, and the printed forms show it. Hashing and equals(Object) live in the
 * subclasses, and compareTo orders by that hash.
 */
package welraNia;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Generic Cluster structure, can be leaf or internal node
 * @param <E> Type of data that make up merge tree
 */
public class Cluster<E> implements Comparable<Cluster<E>> {

 // running ID for display purposes
    public static int id = 0;
    public int getMyId() {
        return myId;
    }
    /**
     * This initializer runs at every construction, so ids follow creation order across all
     * clusters. The static counter is never reset here.
     */
    private int myId = id++;

    /**
     * Only InternalNode overrides this, so leaves print 0 as their last-merge id.
     */
    public InternalNode<E> getLastMerge() {
        return null;
    }

    /**
     * Leaf contents come left to right, child1 first, so a root over leaves a and b yields [a, b].
     */
    public ArrayList<E> getElements() {
        ArrayList<E> results = new ArrayList<E>();
        getElements(results);
        return results;
    }

    public static void printDups( Cluster c) {
        printDups( c, new HashSet<Cluster>() );
    }

    /**
     * An internal node counts as a duplicate when it has the same two child objects in the same
     * order as one already seen. A leaf counts when its content is equal to one already seen. The
     * walk still descends below a duplicate, so each node of a repeated subtree is reported again.
     */
    private static void printDups( Cluster c, HashSet<Cluster> clusters) {
        if ( clusters.contains(c) ) {
            System.out.print("\nduplicate: " + c );
        } else {
            clusters.add(c);
        }
        if ( c instanceof InternalNode ) {
            InternalNode in = (InternalNode) c;
            printDups( in.getChild1(), clusters );
            printDups( in.getChild2(), clusters );
        }
    }

    @Override
    public String toString() {
        return toString(new StringBuilder());
    }

    /**
     * All recursive calls write into one builder and ignore what they return. Internal node 3 over
     * leaves 1 holding a and 2 holding b gives [(3)[(1)a][(2)b]].
     */
    public String toString( StringBuilder sb ) {
        sb.append("[(" + myId + ")" );
        if ( this instanceof LeafNode ) {
            LeafNode<E> ln = (LeafNode<E>) this;
            sb.append(ln.getContent());
        } else if ( this instanceof InternalNode ) {
            InternalNode<E> in = (InternalNode<E>) this;
            in.getChild1().toString(sb);
            in.getChild2().toString(sb);
        }
        sb.append("]");
        return sb.toString();
    }

    public boolean contains( E edge ) {
        if ( this instanceof LeafNode ) {
            LeafNode<E> ln = (LeafNode<E>) this;
            return ln.getContent().equals(edge);
        } else if ( this instanceof InternalNode ) {
            InternalNode<E> in = (InternalNode<E>) this;
            if ( in.getChild1().contains(edge) || in.getChild2().contains(edge)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A leaf matches when its content is an Edge with n at either end. Leaves of any other type
     * never match.
     */
    public boolean contains( Node n ) {
        if ( this instanceof LeafNode ) {
            LeafNode<E> ln = (LeafNode<E>) this;
            E e = ln.getContent();
            if ( e instanceof Edge ) {
                Edge edge = (Edge) e;
                if ( edge.getSourceNode().equals(n) || edge.getDestNode().equals(n) ) {
                    return true;
                }
            }
        } else if ( this instanceof InternalNode ) {
            InternalNode<E> in = (InternalNode<E>) this;
            if ( in.getChild1().contains(n) || in.getChild2().contains(n)) {
                return true;
            }
        }
        return false;
    }

    public String printStructure() {
        StringBuilder sb = new StringBuilder();
        printStructure(sb,0,"1");
        return sb.toString();
    }

    /**
     * Each level indents two more spaces and extends the path with 1 or 2, so the root is 1, its
     * second child 12 and that child's first child 121. Leaf lines also show their content.
     */
    public void printStructure( StringBuilder sb, int indentation, String index ) {
        for (int i = 0; i < indentation; i++) {
            sb.append(" ");
        }
        Cluster<E> lastMerger = getLastMerge();
        int lastMergeId = lastMerger == null ? 0 : lastMerger.getMyId();
        sb.append("c[" + getMyId() + "->" + lastMergeId + "]" + index);
        if ( this instanceof LeafNode ) {
            LeafNode<E> ln = (LeafNode<E>) this;
            sb.append("  " + ln.getContent() + "\n");
        } else {
            sb.append("\n");
            InternalNode<E> in = (InternalNode<E>) this;
            in.getChild1().printStructure(sb,indentation+2,index+"1");
            in.getChild2().printStructure(sb,indentation+2,index+"2");
        }
    }

    /**
     * Counts leaves rather than nodes: a root over two leaves gives 2.
     */
    public int size() {
        if ( this instanceof InternalNode ) {
            InternalNode<E> in = (InternalNode<E>) this;
            return in.getChild1().size() + in.getChild2().size();
        }
        return 1;
    }


    /**
     * A leaf is 0 and a root over two leaves is 1.
     */
    public int depth() {
        if ( this instanceof InternalNode ) {
            InternalNode<E> in = (InternalNode<E>) this;
            return 1 + Math.max( in.getChild1().depth(), in.getChild2().depth());
        }
        return 0;
    }
    
    /**
     * This overload compares structure recursively and does not override equals(Object), so
     * hash-based sets use the subclass versions.
     */
    public boolean equals( Cluster<E> c ) {
        if ( this instanceof LeafNode && c instanceof LeafNode ) {
            LeafNode<E> ln = (LeafNode<E>) this;
            return ln.getContent().equals( ((LeafNode<E>) c).getContent() );
        }
        if ( this instanceof InternalNode && c instanceof InternalNode ) {
            InternalNode<E> in = (InternalNode<E>) this;
            if ( in.getChild1().equals( ((InternalNode<E>) c).getChild1() )
            && in.getChild2().equals( ((InternalNode<E>) c).getChild2() ) ) {
                return true;
            }
            return false;
        }
        return false;
    }



    
    public void getElements( ArrayList<E> results ) {
        if ( this instanceof LeafNode ) {
            LeafNode<E> ln = (LeafNode<E>) this;
            results.add( ln.getContent() );
        } else {
            InternalNode<E> in = (InternalNode<E>) this;
            in.getChild1().getElements(results);
            in.getChild2().getElements(results);
        }
    }

    public static class InternalNode<E> extends Cluster<E> {
        private Cluster<E> child1;
        private Cluster<E> child2;
        private InternalNode<E> lastMerge;
        public InternalNode( Cluster<E> c1, Cluster<E> c2,
                InternalNode<E> lm ) {
            child1 = c1;
            child2 = c2;
            lastMerge = lm;
        }

        @Override
        public InternalNode<E> getLastMerge() {
            return lastMerge;
        }

        public void setLastMerge(InternalNode<E> lastMerge) {
            this.lastMerge = lastMerge;
        }

        public Cluster<E> getChild1() {
            return child1;
        }

        public void setChild1(Cluster<E> child1) {
            this.child1 = child1;
        }

        public Cluster<E> getChild2() {
            return child2;
        }

        public void setChild2(Cluster<E> child2) {
            this.child2 = child2;
        }

        /**
         * Summing makes the hash ignore child order, while equals still requires the same order.
         */
        @Override
        public int hashCode() {
            return child1.hashCode()+child2.hashCode();
        }

        /**
         * Children are compared by identity, so two identical subtrees built separately are not
         * equal.
         */
        @Override
        public boolean equals( Object obj ) {
            if ( obj instanceof InternalNode ) {
                InternalNode<E> other = (InternalNode<E>) obj;
                if ( getChild1() == other.getChild1() && getChild2() == other.getChild2() ) {
                    return true;
                }
            }
            return false;
        }
        
    }
    /**
     * Hash and equality follow the wrapped element, so leaves around equal content are
     * interchangeable in sets.
     */
    public static class LeafNode<E> extends Cluster<E> {
        private E entity;

        public LeafNode( E e ) {
            entity = e;
        }

        public E getContent() {
            return entity;
        }

        @Override
        public int hashCode() {
            return entity.hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final LeafNode<E> other = (LeafNode<E>) obj;
            // Two null entities count as equal.
            if (this.entity != other.entity && (this.entity == null || !this.entity.equals(other.entity))) {
                return false;
            }
            return true;
        }

    }

    /**
     * Distinct clusters whose hash codes collide compare as 0.
     */
    @Override
    public int compareTo(Cluster<E> o) {
        return Integer.compare(this.hashCode(), o.hashCode());
    }
}
