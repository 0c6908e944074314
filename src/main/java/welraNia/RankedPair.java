package welraNia;

public class RankedPair <T> implements Comparable<RankedPair<T>>
{
		private T c1;
		private T c2;
		private double jaccard;
		/**
		 * @return the c1
		 */
		public T getC1() {
			return c1;
		}
		/**
		 * @param c1 the c1 to set
		 */
		public void setC1(T c1) {
			this.c1 = c1;
		}
		/**
		 * @return the c2
		 */
		public T getC2() {
			return c2;
		}
		/**
		 * @param c2 the c2 to set
		 */
		public void setC2(T c2) {
			this.c2 = c2;
		}
		/**
		 * @return the jaccard
		 */
		public double getJaccard() {
			return jaccard;
		}
		/**
		 * @param jaccard the jaccard to set
		 */
		public void setJaccard(double jaccard) {
			this.jaccard = jaccard;
		}
		
		public RankedPair( T c1, T c2, double jaccard)
		{
			this.c1 = c1;
			this.c2 = c2;
			this.jaccard = jaccard;
		}
		public String toString()
		{
			return "<" + c1.toString() + "," + c2.toString() + "," + jaccard + ">";
		}
		
		/**
		 * Same value as getJaccard.
		 */
		public double getValue()
		{
			return jaccard;
		}
		
		public T getElement1()
		{
			return c1;
		}
		public T getElement2()
		{
			return c2;
		}
		
		/**
		 * Equality depends on element order and ignores the rank. (e1, e2) differs from (e2, e1),
		 * while two pairs with the same elements but different ranks are equal.
		 */
		public boolean equals( Object o)
		{
			if( o instanceof RankedPair)
			{
				RankedPair<T> rp = ((RankedPair<T>)o);
				if( this.c1.equals(rp.getC1()) && this.c2.equals( rp.getC2()))
				return true;
			}
			return false;
		}
		
		public int hashCode()
		{
			return 31 * c1.hashCode() + c2.hashCode();
		}
		
		/**
		 * returns the element of the pair not equal to <code>c3</code>.
		 * if NEITHER element is equal
		 * to <code>c3</code>, returns the first element.
		 * @param c3
		 * @return
		 */
		public T getOtherElement( T c3)
		{
			if (c1.equals(c3))
				return c2;
			return c1;
		}
		/**
		 * A higher rank sorts first, and equal ranks compare as 0.
		 */
		public int compareTo( RankedPair<T> o)
		{
			if( o instanceof RankedPair)
			{
				if (this.jaccard > o.getJaccard())
					return -1;
				if (this.jaccard < o.getJaccard())
					return 1;
				
			}
			return 0;
			
		}
}
