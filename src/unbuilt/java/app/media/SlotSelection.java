/*
 * Holds a key, a slot table, extra information and a slot layout, and compares two selections at
 * one slot index.
 */
package app.media;

public final class SlotSelection {
  public final KeyInfo keyInfo;
  public final ProviderFactory slotTable;
  public final Object information;
  public final Slot[] layout;

  public SlotSelection(KeyInfo keyInfo, ProviderFactory slotTable, ExtraInfo information, Slot[] layout) {
    this.keyInfo = keyInfo;
    this.slotTable = slotTable;
    this.information = information;
    this.layout = layout;
  }

  /**
   * True only when other is non-null and both its table entry and its layout slot at slotIndex
   * equal ours per Values.areEqual; the index must fit both arrays.
   */
  public final boolean sameSlotAs(SlotSelection other, int slotIndex) {
    if ((other) == null) return false;
    Object[] ownEntries = this.slotTable.entries;
    Object[] otherEntries = other.slotTable.entries;
    Object ownEntry = ownEntries[slotIndex];
    Object otherEntry = otherEntries[slotIndex];
    if (Values.areEqual(ownEntry, otherEntry)) {
      Slot ownSlot = this.layout[slotIndex];
      Slot otherSlot = other.layout[slotIndex];
      if (Values.areEqual(ownSlot, otherSlot)) {
        return true;
      }
    }
    return false;
  }
}
