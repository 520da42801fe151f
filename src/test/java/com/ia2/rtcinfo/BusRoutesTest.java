/*
 * Drives the bus route picker (MainActivity) and the details screen under Robolectric. openPicker
 * starts the picker and pumps the main looper until the route list has loaded, and chooseBus
 * builds on it by selecting a spinner position and waiting until the static
 * MainActivity.bus_position holds that index. The tests read MainActivity's static fields
 * directly, and the details test expects BusDetailsActivity to show whatever the picker chose just
 * before.
 */
package com.ia2.rtcinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BusRoutesTest {
	private MainActivity openPicker() throws InterruptedException {
		final MainActivity picker = Robolectric.setupActivity(MainActivity.class);
		final Spinner spinner = (Spinner) picker.findViewById(R.id.buses_spinner);
		// Loading counts as finished once the spinner has an adapter and the latest dialog is no
		// longer showing. idleUntil gives up after 20 s without failing, so a load that never ends
		// shows up in the later assertions.
		MainLooper.idleUntil(() -> spinner.getAdapter() != null && !ShadowDialog.getLatestDialog().isShowing());
		return picker;
	}

	private MainActivity chooseBus(int position) throws InterruptedException {
		MainActivity picker = openPicker();
		((Spinner) picker.findViewById(R.id.buses_spinner)).setSelection(position);
		// bus_position is held as a string, so the int index is compared through String.valueOf.
		// Choosing 2 waits for "2".
		MainLooper.idleUntil(() -> String.valueOf(position).equals(MainActivity.bus_position));
		return picker;
	}

	@Test
	public void pickerListsTheBusNumbersOnceLoaded() throws Exception {
		Spinner spinner = (Spinner) openPicker().findViewById(R.id.buses_spinner);
		// Reads every spinner item, in order, so that both the order and the count are checked.
		String[] buses = new String[spinner.getCount()];
		for (int i = 0; i < buses.length; i++) {
			buses[i] = (String) spinner.getItemAtPosition(i);
		}
		assertEquals(Arrays.asList("5K", "10H", "127K", "8A", "219", "65G"), Arrays.asList(buses));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void openingThePickerAgainKeepsOneEntryARoute() throws Exception {
		openPicker();
		openPicker();
		// Opening the picker twice must not append the routes again: six buses give six entries in
		// each list, not twelve.
		assertEquals(6, MainActivity.bus_no_list.size());
		assertEquals(6, MainActivity.stops_list.size());
	}

	@Test
	public void choosingABusStoresItsIndex() throws Exception {
		MainActivity picker = chooseBus(1);
		// The choice is also persisted, as the string "1", under key bus_position in the private
		// "preference" file.
		assertEquals("1", picker.getSharedPreferences("preference", Context.MODE_PRIVATE)
				.getString("bus_position", null));
	}

	@Test
	public void showDetailsOpensTheDetailsScreen() throws Exception {
		MainActivity picker = openPicker();
		picker.findViewById(R.id.show_details).performClick();
		// Robolectric records the started intent instead of opening the screen, so only its target
		// class is checked.
		Intent next = shadowOf(picker).getNextStartedActivity();
		assertEquals(BusDetailsActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void detailsShowTheChosenBus() throws Exception {
		// Not the second bus: bus_position holds "1" before any choice.
		chooseBus(2);
		BusDetailsActivity details = Robolectric.setupActivity(BusDetailsActivity.class);
		TextView summary = (TextView) details.findViewById(R.id.summary);
		// endsWith leaves the part of the summary before " from" unchecked. The two spaces after
		// "from" are part of the expected text.
		assertTrue(summary.getText().toString().endsWith(" from  Koti to Kondapur"));
		// Each stop is followed by a newline, including the last one.
		assertEquals("Koti\nAbids\nNampally\nLakdikapul\nKhairatabad\nPanjagutta\nBanjara Hills\nJubilee Hills\n"
				+ "Madhapur\nKondapur\n", ((TextView) details.findViewById(R.id.stops)).getText().toString());
		assertEquals("6:00 AM to 9:30 PM, every 20 min",
				((TextView) details.findViewById(R.id.timings)).getText().toString());
		assertEquals("Distance   -   19 km", ((TextView) details.findViewById(R.id.distance)).getText().toString());
		// The summary must use a typeface other than the default one.
		assertNotEquals(Typeface.DEFAULT, summary.getTypeface());
	}

	@Test
	public void upClosesTheDetailsScreen() throws Exception {
		// The route data is loaded before the details screen is opened, as in
		// detailsShowTheChosenBus.
		openPicker();
		BusDetailsActivity details = Robolectric.setupActivity(BusDetailsActivity.class);
		// android.R.id.home is the action bar's Up item, and clicking it must finish the screen.
		shadowOf(details).clickMenuItem(android.R.id.home);
		assertTrue(details.isFinishing());
	}
}
