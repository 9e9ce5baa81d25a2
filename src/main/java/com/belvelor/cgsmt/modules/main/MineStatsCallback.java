/*
 * Receives the Mine-tab statistics response, parses its count and score fields into the
 * application object and asks an existing Mine fragment to redraw its points view.
 */
package com.belvelor.cgsmt.modules.main;

import com.belvelor.core.json.JsonFieldParser;
import com.belvelor.core.task.LoadCallback;

final class MineStatsCallback implements LoadCallback {
	
	final MainActivity activity;
		
	MineStatsCallback(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onLoaded(int reqCode, String result) {
		// A null result changes nothing.
		if (result != null) {
			switch (reqCode) {
			// Only request code 16, the one TabChangeListener sends, is handled; other codes are
			// ignored.
			case 16:
				if ("1".equals(JsonFieldParser.getField(result, "R"))) {
					// A missing field counts as 0; a present but non-numeric one makes valueOf
					// throw NumberFormatException out of this method.
					int unfinishedCount = JsonFieldParser.getField(result, "unfinished_countNum") == null ? 0 : Integer.valueOf(JsonFieldParser.getField(result, "unfinished_countNum"));
					int finishedCount = JsonFieldParser.getField(result, "finished_countNum") == null ? 0 : Integer.valueOf(JsonFieldParser.getField(result, "finished_countNum"));
					int evaluateCount = JsonFieldParser.getField(result, "evaluate_countNum") == null ? 0 : Integer.valueOf(JsonFieldParser.getField(result, "evaluate_countNum"));
					double allScore = JsonFieldParser.getField(result, "score_all_countNum") == null ? 0 : Double.valueOf(JsonFieldParser.getField(result, "score_all_countNum"));
					double monthScore = JsonFieldParser.getField(result, "score_month_countNum") == null ? 0 : Double.valueOf(JsonFieldParser.getField(result, "score_month_countNum"));
					
					activity.app.unfinishedCount = unfinishedCount;
					activity.app.finishedCount = finishedCount;
					activity.app.evaluateCount = evaluateCount;
					activity.app.allScore = allScore;
					activity.app.monthScore = monthScore;
					
					// The fragment may not exist yet; the values are still stored in the
					// application.
					if (activity.mineFragment != null) {
						activity.mineFragment.updatePointsView();
					}
				} else {
					// On failure only the three counts are reset; the two scores keep
					// their earlier values.
					activity.app.unfinishedCount = 0;
					activity.app.finishedCount = 0;
					activity.app.evaluateCount = 0;
				}
				break;
			}
		}
	}
}
