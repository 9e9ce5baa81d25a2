/*
 * Routes taps on the home menu images to their screens by view id; the complaint screen needs a
 * logged-in user and otherwise opens the login screen instead.
 */
package com.belvelor.cgsmt.modules.home;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.belvelor.cgsmt.R;
import com.belvelor.cgsmt.modules.complaint.ComplaintActivity3;
import com.belvelor.cgsmt.modules.convenience.ConvenienceActivity;
import com.belvelor.cgsmt.modules.message.MessageActivity;
import com.belvelor.cgsmt.modules.ranking.RankingTabhostActivity;
import com.belvelor.cgsmt.modules.weibo.WeiboActivity;
import com.belvelor.cgsmt.user.LoginActivity;

final class MenuClickListener implements OnImageClickListener {
	final HomeFragment home;

	MenuClickListener(HomeFragment home) {
		this.home = home;
	}

	@Override
	public final void onImageClick(ImageView image) {
		Intent intent = null;
		switch (image.getId()) {
		case R.id.home_menu_complaint:
			if (!home.app.isLoggedIn()) {
				home.startActivity(new Intent(home.context, LoginActivity.class));
				// Breaking with intent still null skips the shared start below; login was already
				// started here.
				break;
			}
			intent = new Intent(home.context, ComplaintActivity3.class);
			break;
		case R.id.home_menu_weibo:
			intent = new Intent(home.context, WeiboActivity.class);
			break;
		case R.id.home_menu_convenience:
			intent = new Intent(home.context, ConvenienceActivity.class);
			break;
		case R.id.home_menu_message:
			// Hides the unread badge as the message list opens.
			home.messageNumView.setVisibility(View.GONE);
			intent = new Intent(home.context, MessageActivity.class);
			break;
		case R.id.home_menu_ezine:
			intent = new Intent(home.context, RankingTabhostActivity.class);
			break;
		default:
			break;
		}

		// Unknown ids leave intent null and start nothing.
		if (intent != null) {
			home.startActivity(intent);
		}
	}
}
