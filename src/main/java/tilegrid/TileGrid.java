/*
 * Keeps its state in one data field whose type the constructor picks: ten ints with bit masks, or
 * one u_2 per row. valueAt and setTile need the first kind and currentTile and toByteGrid the
 * second; a mismatched call throws ClassCastException.
 */
package tilegrid;

import com.facebook.appevents.u_2;

public final class TileGrid {
   public int rows;
   public int columns;
   public int current;
   public final Object data;
   
   public TileGrid() {
      this.data = new int[10];
   }
   
   public TileGrid(int rows, int columns) {
      this.data = new u_2[rows];
      
      for(int p = 0; p < rows; ++p)
         ((u_2[])this.data)[p] = new u_2((columns + 4) * 17 + 1, 9);
      
      this.rows = columns * 17;
      this.columns = rows;
      this.current = -1;
   }
   
   public int valueAt(int index) {
      return ((int[])this.data)[index];
   }
   
   public u_2 currentTile() {
      return ((u_2[])this.data)[this.current];
   }
   
   public boolean isSet(int index) {
      return (1 << index & this.current) != 0;
   }
   
   public TileGrid setTile(int index,
                           int columns,
                           int rows) {
      // Ignores indexes of 10 or more. Otherwise it sets bit index in current, copies bit 0 of
      // columns into that bit of this.columns and bit 1 into this.rows, and stores rows at
      // data[index].
      if(index >= ((int[])this.data).length)
         return this;
      
      int by = 1 << index;
      this.current |= by;
      this.columns = ((columns & 1) != 0 ?
         this.columns | by :
         this.columns & ~by);
      this.rows = ((columns & 2) != 0 ?
         this.rows | by :
         this.rows & ~by);
      ((int[])this.data)[index] = rows;
      
      return this;
   }
   
   public byte[][] toByteGrid(int xAxis,
                              int yAxis) {
      // Output row x copies tile x / yAxis with each byte repeated xAxis times, so bytes [a, b]
      // with xAxis 2 give [a, a, b, b].
      int rows = this.columns * yAxis;
      byte[][] byteGrid =
         new byte[rows][this.rows * xAxis];
      
      for(int x = 0; x < rows; ++x) {
         final u_2 currentTile =
            ((u_2[])this.data)[x / yAxis];
         final byte[] preRows =
            new byte[((byte[])currentTile.h).length * xAxis];
         
         for(int y = 0; y < preRows.length; ++y)
            preRows[y] = ((byte[])currentTile.h)[y / xAxis];
         
         // rows are stored bottom-up
         byteGrid[rows - x - 1] = preRows;
      }
      
      return byteGrid;
   }
}
