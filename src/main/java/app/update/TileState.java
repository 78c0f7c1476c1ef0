/*
 * Plain mutable bean holding a tile's label, content description and integer state, each with a
 * getter and setter pair.
 */
package app.update;

public final class TileState {
   public String contentDescription;
   public String label;
   /**
    * With no initial values assigned, state starts at 0 and both strings at null.
    */
   public int state;

   public String getContentDescription() {
      return this.contentDescription;
   }

   public String getLabel() {
      return this.label;
   }

   public int getState() {
      return this.state;
   }

   public void setContentDescription(String contentDescription) {
      this.contentDescription = contentDescription;
   }

   public void setLabel(String label) {
      this.label = label;
   }

   public void setState(int state) {
      this.state = state;
   }
}
