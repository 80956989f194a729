/*
 * A linked node that holds a fixed key and its hash, with a replaceable value and next link.
 */
package unnamed;

final class ListNode
{
    public final Object key;
    public final int hash;
    public Object value;
    public ListNode next;

    public ListNode(int hc, Object k, Object v)
    {
        hash = hc;
        key = k;
        value = v;
    }
}
