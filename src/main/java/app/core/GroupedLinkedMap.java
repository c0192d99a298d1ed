/*
 * Multimap that groups values under keys and orders the groups in a circular doubly linked list
 * around a sentinel head node. get moves a key's group to the front. put adds a new group at the
 * back. removeLast evicts from the back, so the group touched by get longest ago goes first. The
 * keyToNode map finds a group directly, and the linked list only keeps the order. Each group is a
 * stack, so get and removeLast return the value added most recently.
 */
package app.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class GroupedLinkedMap<K extends Callback2, V> {
  /**
   * Sentinel with a null key. head.next is the front group and head.prev is the back group; the
   * list is empty when both point back at head.
   */
  private final Node2<K, V> head = new Node2<>();
  private final Map<K, Node2<K, V>> keyToNode = new HashMap<>();

  public void put(K key, V value) {
    Node2<K, V> node = keyToNode.get(key);
    if (node == null) {
      node = new Node2<>(key);
      makeTail(node);
      keyToNode.put(key, node);
    } else {
      // An equal key already sits in the stored node, so the passed key is not kept and onDone is
      // called on it.
      key.onDone();
    }
    // A group that already exists stays where it is, so put changes the order only for new keys.
    node.add(value);
  }

  public V get(K key) {
    Node2<K, V> node = keyToNode.get(key);
    if (node == null) {
      // A miss still creates and maps an empty group, which pop then returns null from; removeLast
      // clears it once eviction reaches it.
      node = new Node2<>(key);
      keyToNode.put(key, node);
    } else {
      key.onDone();
    }

    // Moving to the front happens even on a miss or an empty group. Example: put(A,x) then
    // put(B,y) gives head→A→B; get(A) leaves head→A→B, and removeLast then pops y from B.
    makeHead(node);

    return node.pop();
  }

  public V removeLast() {
    Node2<K, V> last = head.prev;
    while (!last.equals(head)) {
      V removed = last.pop();
      if (removed != null) {
        return removed;
      } else {
        // We will clean up empty nodes as we find them, but we should clean up empty nodes if we
        // see any when trying to evict.
        removeEntry(last);
        // Empty groups are unlinked and unmapped here, and their key gets onDone. last.prev is
        // still set after removeEntry, so the walk continues toward the front.
        keyToNode.remove(last.key);
        last.key.onDone();
      }
      last = last.prev;
    }
    return null;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("GroupedLinkedMap( ");
    boolean hadAtLeastOneItem = false;
    Node2<K, V> current = head.next;
    while (!current.equals(head)) {
      hadAtLeastOneItem = true;
      sb.append('{');
      sb.append(current.key);
      sb.append(':');
      sb.append(current.size());
      sb.append("}, ");

      current = current.next;
    }
    if (hadAtLeastOneItem) {
      // Drops the trailing ", " left after the last group, giving output such as
      // "GroupedLinkedMap( {k:2}, {j:1} )".
      sb.delete(sb.length() - 2, sb.length());
    }
    sb.append(" )");
    return sb.toString();
  }

  private void makeHead(Node2<K, V> node) {
    // A new node links to itself, so removeEntry on a node not yet in the list just sets its own
    // pointers and changes no other node.
    removeEntry(node);
    node.prev = head;
    node.next = head.next;
    updateEntry(node);
  }

  private void makeTail(Node2<K, V> node) {
    removeEntry(node);
    node.prev = head.prev;
    node.next = head;
    updateEntry(node);
  }

  /**
   * Expects node.prev and node.next to be set first and then links both neighbours back to node.
   */
  private static <K, V> void updateEntry(Node2<K, V> node) {
    node.next.prev = node;
    node.prev.next = node;
  }

  private static <K, V> void removeEntry(Node2<K, V> node) {
    node.prev.next = node.next;
    node.next.prev = node.prev;
  }

  /**
   * List node for one key; its values list is created lazily on the first add.
   */
  static class Node2<K, V> {
    private final K key;
    Node2<K, V> next = this;
    Node2<K, V> prev = this;
    private List<V> values;

    public Node2() {
      this(null);
    }

    public Node2(K key) {
      this.key = key;
    }

    public V pop() {
      final int size = size();
      return size > 0 ? values.remove(size - 1) : null;
    }

    public int size() {
      return values != null ? values.size() : 0;
    }

    public void add(V value) {
      if (values == null) {
        values = new ArrayList<>();
      }
      values.add(value);
    }
  }
}
