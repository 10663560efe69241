/*
 * Walks a map-backed multimap's entry iterator but hands out only the keys, keeping each entry so
 * that remove can drop a key together with its values.
 */
package ads.interstitial;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import util.Checks;

public final class MapEntryIterator implements Iterator {
   public Map.Entry currentEntry;
   public final MultimapKeySet owner;
   public final Iterator delegate;

   public MapEntryIterator(MultimapKeySet owner, Iterator delegate) {
      this.owner = owner;
      this.delegate = delegate;
   }

   @Override
   public final boolean hasNext() {
      return this.delegate.hasNext();
   }

   @Override
   public final Object next() {
      // The whole entry is kept, not just the key, because remove needs its value collection.
      this.currentEntry = (Map.Entry)this.delegate.next();
      return this.currentEntry.getKey();
   }

   // Removes the key with all of its values and lowers the multimap's total size by their count.
   @Override
   public final void remove() {
      // currentEntry is null before the first next and again after each remove, so calling remove
      // twice in a row fails this check.
      Checks.checkState(this.currentEntry != null, (new StringBuilder(76)).append("no calls to next() since the last call to ").append("remove()").toString());
      Collection values = (Collection)this.currentEntry.getValue();
      this.delegate.remove();
      // The size is read before clear; clearing first would subtract zero.
      MapBasedMultimap.subtractSize(this.owner.multimap, values.size());
      values.clear();
      this.currentEntry = null;
   }
}
