/*
 * Fieldless value class: two instances are equal when all three Checks.matches(null, null) calls
 * return true, and the hash is 0 and the text is constant.
 */
package menu;

import checks.Checks;

public final class MenuItem2 {

  @Override
  public boolean equals(Object o) {
    return this == o || o instanceof MenuItem2
        && Checks.matches(null, null)
        && Checks.matches(null, null)
        && Checks.matches(null, null);
  }

  @Override
  public int hashCode() {
    return 0;
  }

  @Override
  public String toString() {
    return "MenuItem(text=null, icon=null, onClickListener=null)";
  }
}
