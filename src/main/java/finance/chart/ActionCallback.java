/*
 * Receives list item actions as an id, a parameter Bundle and an optional object.
 */
package finance.chart;

import android.os.Bundle;

public interface ActionCallback {

  void onItemAction(int actionId, Bundle params, Object object);
}
