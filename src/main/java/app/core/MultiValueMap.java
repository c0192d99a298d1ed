/*
 * Maps each Key2 to a list of Value objects, merges lists added under an existing key, and
 * serializes through a SerializedForm proxy.
 */
package app.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

class MultiValueMap implements Serializable {
  private static final long serialVersionUID = 20160629001L;
  private HashMap<Key2, List<Value>> map = new HashMap();

  public MultiValueMap() {
  }

  public MultiValueMap(HashMap<Key2, List<Value>> map2) {
    // Copies the entries but not the lists, which stay shared with map2.
    this.map.putAll(map2);
  }

  public Set<Key2> keys() {
    return this.map.keySet();
  }

  public List<Value> getValues(Key2 key) {
    return this.map.get(key);
  }

  public boolean hasKey(Key2 key) {
    return this.map.containsKey(key);
  }

  public void addValues(Key2 key, List<Value> values) {
    if (!this.map.containsKey(key)) {
      this.map.put(key, values);
    } else {
      // The first list given for a key is stored as is, so later adds go into that caller's list,
      // which must therefore allow addAll.
      this.map.get(key).addAll(values);
    }
  }

  private Object writeReplace() {
    return new SerializedForm(this.map);
  }

  static class SerializedForm implements Serializable {
    private static final long serialVersionUID = 20160629001L;
    private final HashMap<Key2, List<Value>> map;

    private SerializedForm(HashMap<Key2, List<Value>> map2) {
      this.map = map2;
    }

    private Object readResolve() {
      return new MultiValueMap(this.map);
    }
  }
}
