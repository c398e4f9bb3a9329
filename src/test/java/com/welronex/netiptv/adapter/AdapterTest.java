/*
 * Calls each adapter's getView directly with a FrameLayout parent, with no activity started; the
 * application context is enough to inflate the rows. It checks the favourite marker, what an image
 * view holds after being reused for another channel, and the text of an event's time span.
 */
package com.welronex.netiptv.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welronex.netiptv.R;
import com.welronex.netiptv.model.Channel;
import com.welronex.netiptv.model.ProgramInfo;
import com.welronex.portal.PortalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class AdapterTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final ViewGroup parent = new FrameLayout(context);

	@Test
	public void channelRowsMarkFavourites() {
		Channel fav = new Channel(), plain = new Channel();
		fav.setFavourite(true);
		ChannelListAdapter adapter = new ChannelListAdapter(context, Arrays.asList(fav, plain));
		// Row 0 is the favourite, so its marker must be VISIBLE. Row 1 must be GONE, not merely
		// INVISIBLE.
		assertEquals(View.VISIBLE, adapter.getView(0, null, parent).findViewById(R.id.tv_channel_fav).getVisibility());
		assertEquals(View.GONE, adapter.getView(1, null, parent).findViewById(R.id.tv_channel_fav).getVisibility());
	}

	@Test
	public void aRecycledRowOrCellDropsTheImageOfItsLastChannel() throws Exception {
		PortalServer portal = PortalServer.start(0);
		Channel logo = new Channel(), none = new Channel();
		logo.setLogoUrl(portal.baseUrl() + "/img?id=c1");
		ChannelListAdapter rows = new ChannelListAdapter(context, Arrays.asList(logo, none));
		// The row built for the channel with a logo is passed back as convertView for position 1,
		// whose channel has none. The image request started for position 0 can still finish after
		// the reuse.
		View row = rows.getView(1, rows.getView(0, null, parent), parent);
		PosterGridAdapter cells = new PosterGridAdapter(context, Arrays.asList(logo, none), 0, 1);
		View cell = cells.getView(1, cells.getView(0, null, parent), parent);
		// This gives the first channel's image load up to 200 turns of about 10 ms each to reach
		// the main looper. If the load landed on the reused view, the assertions below would find
		// the logo.
		for (int i = 0; i < 200; i++) { // time for the first channel's image to arrive
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		portal.stop();
		// A reused list row with no logo must end with no drawable, while a grid cell falls back
		// to poster_default. Drawables are compared by constant state because each getDrawable
		// call builds a new instance.
		assertNull(((ImageView) row.findViewById(R.id.tv_channel_logo)).getDrawable());
		assertEquals(context.getDrawable(R.drawable.poster_default).getConstantState(),
				((ImageView) cell.findViewById(R.id.tv_vod_movie_poster)).getDrawable().getConstantState());
	}

	@Test
	public void eventRowShowsStartAndStopTimes() {
		ProgramInfo event = new ProgramInfo();
		// Both times are Unix seconds: 1700005400 - 1700000000 = 5400 s, a 90-minute event.
		event.setStartUt(1700000000);
		event.setStopUt(1700005400);
		View row = new EventListAdapter(context, Collections.singletonList(event)).getView(0, null, parent);
		SimpleDateFormat time = new SimpleDateFormat("HH:mm");
		// The expected text multiplies the seconds by 1000 for Date and formats them in the
		// default time zone. It therefore matches on any zone, as two HH:mm times joined by '-',
		// 90 minutes apart.
		assertEquals(time.format(new Date(1700000000000L)) + "-" + time.format(new Date(1700005400000L)),
				((TextView) row.findViewById(R.id.event_time)).getText().toString());
	}
}
