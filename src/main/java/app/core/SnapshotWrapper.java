/*
 * Wraps a ParsedNode by storing it in the inherited snapshot field.
 */
package app.core;

public class SnapshotWrapper extends SnapshotHolderBase
{
   public SnapshotWrapper(ParsedNode snapshot) {
      super();
      this.snapshot = snapshot;
   }
}
