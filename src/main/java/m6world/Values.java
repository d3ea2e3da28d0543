/*
 * Looks up localized UI strings through GameActivity's static context, so each getter needs that
 * context set; getStringRes takes its own context instead.
 */
package m6world;

import android.content.Context;

import m6world.fun.swipe.out.GameActivity;
import m6world.fun.swipe.out.R;

public class Values {
	public static String score()
	{
		return GameActivity.context.getString(R.string.score);
	}
	public static String halloffame()
	{
		return GameActivity.context.getString(R.string.halloffame);
	}
	public static String pressthegreen()
	{
		return GameActivity.context.getString(R.string.pressthegreen);
	}

	public static String connectmultiple() {
		return GameActivity.context.getString(R.string.connectmultiple);
	}

	public static String youhavesixtyseconds() {
		return GameActivity.context.getString(R.string.youhavesixtyseconds);
	}

	public static String havefun() {
		return GameActivity.context.getString(R.string.havefun);
	}

	public static String seconds() {
		return GameActivity.context.getString(R.string.seconds);
	}

	/**
	 * Resolves any string resource id against the given context, for callers that cannot rely on
	 * the static one.
	 */
	public static String getStringRes(Context ctx,int res) {
		return ctx.getString(res);
	}
}
