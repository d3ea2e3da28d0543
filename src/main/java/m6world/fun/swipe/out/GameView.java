/*
 * Runs a timed chain-swipe game on a grid of Item objects. startGame builds the grid from
 * ItemFactory, keeps clones in base whose y positions serve as each cell's target, and starts a
 * Work thread. Every DELAY ms that thread moves items, counts down timeLeft, blinks the border
 * and, when time runs out, saves the score and opens the game-over screen. onTouch builds a chain
 * of adjacent same-value items in sitems; on release it scores chains of three or more, adds time
 * and shifts the chosen items to the top of their columns. lock and sitems are the monitors shared
 * by the UI thread and the worker.
 */
package m6world.fun.swipe.out;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.Random;
import java.util.Stack;

import m6world.MyStore;
import m6world.SoundFactory;
import m6world.fun.factory.Item;
import m6world.fun.factory.ItemFactory;
import m6world.scoring.CopyOfGameOverActivity;

public class GameView extends View implements View.OnTouchListener {

	/**
	 * Indexed by the value of the current chain (chainValue). The drawing code only uses it
	 * when chainValue is within 0..4.
	 */
	public static int[] colors = new int[5];
	/**
	 * These static initializers run once, when the class loads, and dereference
	 * GameActivity.context, so that field must already be set.
	 */
	static int black = GameActivity.context.getResources().getColor(
			R.color.black);
	static int blue = GameActivity.context
			.getResources().getColor(R.color.blue);
	static int violet = GameActivity.context.getResources()
			.getColor(R.color.violet);
	static int red = GameActivity.context.getResources().getColor(
			R.color.red);
	static int orange = GameActivity.context.getResources()
			.getColor(R.color.orange);
	static int green = GameActivity.context.getResources()
			.getColor(R.color.green);
	static int yellow = GameActivity.context.getResources()
			.getColor(R.color.yellow);
	GameActivity main;
	Context ctx;
	/**
	 * timeLeft is the seconds remaining; timeLeftAdded is the total bonus shown in parentheses
	 * under the grid.
	 */
	double timeLeft, timeLeftAdded;
	static {
		colors[0] = green;
		colors[1] = blue;
		colors[2] = red;
		colors[3] = violet;
		colors[4] = yellow;
	}

	double score = 0;
	int HOWLONG = 60;
	/**
	 * Count of items cleared by scored chains; reset to 0 when each worker starts.
	 */
	int itc;

	/**
	 * DELAY is the tick length in ms; pr and pc are the row and column of the last chain change,
	 * used for the adjacency test.
	 */
	int DELAY = 20, pr, pc;

	boolean gameover = false, playing = false;

	Paint paint = new Paint();
	float x1, y1, x2, y2, chainLength;
	boolean paused = false;
	/**
	 * Starts at HOWLONG minus the grid's cell count and drops by the length of each scored chain.
	 */
	int howMany;
	Item[][] items, base = new Item[ItemFactory.getRC()][ItemFactory
			.getCC()];
	/**
	 * Current chain in pick order; it is also the monitor that keeps touch scoring and game over
	 * from interleaving.
	 */
	Stack<Item> sitems = new Stack<Item>();
	Random rand = new Random();

	public GameView(GameActivity mainActivity) {
		super(mainActivity.getApplicationContext());
		ctx = mainActivity.getApplicationContext();
		main = mainActivity;
		setOnTouchListener(this);
		store = new MyStore(getContext());
	}

	MyStore store;

	

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		// Starts only on the first non-zero size, because createItems sizes the grid from
		// getWidth().
		if (first && w * h > 0) {
			first = false;
			startGame();
		}
	}

	boolean first = true;

	public void startGame() {
		
		synchronized (lock) {
			help = false;
			border = true;
			// Resets the score and shows "0" in the plus label.
			main.setScorePlus((int) (score = 0));
			mode = store.getMode();
			
			howMany = HOWLONG - ItemFactory.getCC()
					* ItemFactory.getRC();
			paused = false;
			gameover = false;
			items = ItemFactory.createItems(getWidth());
			for (int i = 0; i < items.length; i++) {
				for (int j = 0; j < items[i].length; j++) {
					// base keeps a clone at the original position; each tick the worker passes
					// that clone's y to the live item's move.
					base[i][j] = items[i][j].clone();
					items[i][j].setNew();
				}
			}
			sitems.clear();

			// Stops any earlier worker so that only one thread counts down and moves items.
			if (work != null)
				work.kill();

			work = new Work();
			work.start();
			playing = true;
		}
	}

	Work work;

	public class Work extends Thread {
		boolean running = true;

		/**
		 * Also clears playing, so later touches are ignored.
		 */
		public void kill() {
			running = false;

			playing = false;
			// wakes the thread if it waits on lock while paused, so that it ends
			synchronized (lock) {
				lock.notifyAll();
			}
		}

		@Override
		public void run() {
			try {
				// Half-second delay before the clock starts.
				sleep(500);
			} catch (Exception e) {
			}
			// The clock starts half a second above HOWLONG, e.g. 60.5 for 60.
			timeLeft = HOWLONG + .5;
			timeLeftAdded = 0;
			int ending = 0;
			// With DELAY 20, each tick subtracts 0.02 s; the loop also spends time on work, so the
			// clock runs slower than real time.
			float tick = DELAY / 1000F;
			postInvalidate();
			itc = 0;
			while (running) {
				// Waits on lock until resume() or kill() calls notifyAll. The flags are read again
				// under lock, so a call between the two reads is not missed.
				if (paused) {
					synchronized (lock) {
						try {
							if (paused && running)
								lock.wait();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// After a wake from kill(), one more tick still runs before the while test
					// ends the loop.
					paused = false;
				}

				try {
					sleep(DELAY);

					int i, j;

					for (i = 0; i < items.length; i++) {
						for (j = 0; j < items[i].length; j++) {
							if (items[i][j].exist)
								items[i][j].move(base[i][j].getY());
						}
					}

					synchronized (lock) {
						timeLeft -= tick;
						// blink the border during the last seconds
						if (timeLeft <= 10)
							if (ending++ % 10 == 0)
								border = !border;
						if (timeLeft <= 5) {
							// In the last five seconds the warning sound plays every 50 ticks,
							// about once a second.
							if (MyStore.isAudio && ending % 50 == 0) {
								SoundFactory.ending();
							}
						}
						// Clamps the clock to 0, saves the score, opens CopyOfGameOverActivity and
						// finishes the activity. running=false ends this loop.
						if (timeLeft <= 0) {
							timeLeft = 0;

							synchronized (sitems) {
								gameover = true;
								running = false;

								main.setScore(score);
								
								store.setScores(score);
								Intent it = new Intent(getContext(),
										CopyOfGameOverActivity.class);
								main.startActivity(it);
								main.finish();
							}
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Requests a redraw after every tick, including the final one.
				postInvalidate();
			}
		}

	}

	/**
	 * Converts dp to pixels using the screen density; e.g. 24 dp at density 2 gives 48 px.
	 */
	public float px(int dip) {
		Resources r = getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
				r.getDisplayMetrics());
		return px;
	}

	public void kill() {
		if (work != null)
			work.kill();
	}

	public void drawTimeLeft(Canvas canvas) {

		paint.setColor(Color.WHITE);
		paint.setAlpha(255);
		paint.setTextSize(px(24));

		// Renders as, e.g., "42.3(+1.5)".
		String s = String.format("%.1f(+%.1f)", timeLeft, timeLeftAdded);

		float z = paint.measureText(s);
		canvas.drawText(s, getWidth() / 2 - z / 2, getHeight() - px(24) / 2,
				paint);

	}

	int chainValue = -1;

	/**
	 * Draws a segment from each chain item to the next, with both ends offset by the item's r, in
	 * the colour of the chain's value. Any exception, such as items still being null, skips the
	 * drawing.
	 */
	public void drawLines(Canvas canvas) {
		try {
			paint.setStrokeWidth(items[0][0].r / 4);
			paint.setStyle(Paint.Style.FILL);
			for (int i = 0; i + 1 < sitems.size(); i++) {
				float r = sitems.get(i).r;
				x1 = sitems.get(i).getX();
				y1 = sitems.get(i).getY();
				x2 = sitems.get(i + 1).getX();
				y2 = sitems.get(i + 1).getY();

				
				if (chainValue >= 0 && chainValue < colors.length)
					paint.setColor(colors[chainValue]);
				
				canvas.drawLine(x1 + r, y1 + r, x2 + r, y2 + r, paint);
			}
			// The chain length is kept for the top bar in onDraw, which is chainLength*u wide with
			// u = width/28.
			chainLength = sitems.size();
		} catch (Exception e) {
		}
	}

	@Override
	public void onDraw(Canvas canvas) {

		if (!playing) {

			
			// getWidth()/40 is integer division, e.g. width 1080 gives 27 dp.
			phelp.setTextSize(px(getWidth() / 40));
			phelp.setStrokeWidth(2);
			phelp.setColor(Color.WHITE);
			String s = "Touch to start";
			float x = getWidth() / 2 - phelp.measureText(s) / 2f;
			float y = getHeight() / 2;
			canvas.drawText(s, x, y, phelp);

		} else {
			drawLines(canvas);
			try {

				for (Item[] its : items) {
					for (Item it : its) {
						if (it.exist)
							it.draw(canvas);
					}
				}

			} catch (Exception e) {

			}

			drawTimeLeft(canvas);

			drawBorder(canvas);

			// Integer division, e.g. width 1080 gives u = 38, so a 5-item chain draws a 190 px bar
			// centred at the top.
			float u = getWidth() / 28;
			
			if (chainValue >= 0 && chainValue < colors.length)
				paint.setColor(colors[chainValue]);
			
			paint.setStrokeWidth(10);
			canvas.drawLine(getWidth() / 2, 5, getWidth() / 2 - chainLength * u / 2, 5,
					paint);
			canvas.drawLine(getWidth() / 2, 5, getWidth() / 2 + chainLength * u / 2, 5,
					paint);

			paint.setColor(Color.WHITE);
			// Half-width of the timer bar, e.g. 30 s of 60 on a 1080 px view gives 270 px on each
			// side; bonus time can make it wider than the view.
			float p = (float) timeLeft / HOWLONG * getWidth() / 2f;
			paint.setColor(border ? Color.WHITE : Color.RED);
			paint.setStrokeWidth(15);
			if (!gameover) {
				canvas.drawLine(getWidth() / 2, getHeight() - 12.5F, getWidth()
						/ 2 + p, getHeight() - 12.5F, paint);
				canvas.drawLine(getWidth() / 2, getHeight() - 12.5F, getWidth()
						/ 2 - p, getHeight() - 12.5F, paint);

			}

		}
	}

	boolean help = true;
	int firstDraw = 0;
	Paint phelp = new Paint();

	/**
	 * Draws only the left and right edges, m px in from the sides, red while border is false.
	 */
	public void drawBorder(Canvas canvas) {
		paint.setStrokeWidth(2);
		paint.setColor(border ? Color.BLACK : Color.RED);
		canvas.drawLine(m, m, m, getHeight() - m, paint);
		canvas.drawLine(getWidth() - m, getHeight() - m, getWidth() - m, m,
				paint);
	}

	int m = 2;
	boolean border = true;
	Object lock = new Object();

	public boolean isPause() {
		return this.paused;
	}

	/**
	 * The flag is cleared before notifyAll, so the woken worker sees paused as false.
	 */
	public void resume() {
		setPause(false);
		synchronized (lock) {
			lock.notifyAll();
		}
	}

	private void setPause(boolean pause) {
		this.paused = pause;
	}

	/**
	 * Only sets the flag; the worker blocks on lock at the start of its next loop.
	 */
	public void pause() {
		setPause(true);
	}

	int mode;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touches are ignored before a game starts, after game over, and once the clock reaches
		// zero.
		if (!(playing && !gameover))
			return false;
		if (timeLeft <= 0)
			return false;

		float x = event.getX();
		float y = event.getY();
		int i, j;
		Item it;

		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_DOWN:
			synchronized (sitems) {
				for (i = 0; i < items.length; i++) {
					for (j = 0; j < items[i].length; j++) {

						it = items[i][j];

						// The first item may be anywhere; after that, only the eight neighbours of
						// (pr, pc) or that cell itself are tested.
						if (sitems.isEmpty()
								|| (Math.abs(pr - i) <= 1 && Math.abs(pc - j) <= 1)) {
							if (it.exist) {
								if (it.isTouching(x, y)) {
									// chainValue holds the chain's value. -1 means the chain is
									// empty, so the first item sets it.
									if (chainValue < 0 || it.getValue() == chainValue) {

										chainValue = it.getValue();
										it.setSelected(true);
										if (!sitems.contains(it)) {
											sitems.push(it);
											if(MyStore.isAudio)
											SoundFactory.pick();
											pr = i;
											pc = j;

										} else {
											// moving back onto the previous item undoes the last pick
											if (sitems.size() > 1
													&& sitems
															.get(sitems.size() - 2)
															.equals(it)) {
												it = sitems.pop();
												it.setSelected(false);
												pr = i;
												pc = j;
											}

										}

										// At most one touched item is handled per event.
										return true;
									}
								}
							}
						}

					}
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			synchronized (sitems) {
				// Only chains of three or more items score; shorter ones are just deselected.
				if (sitems.size() >= 3 && !gameover) {
					
					itc += sitems.size();
					System.out.println("itc> " + itc);
					i = 0;
					double a = 0;
					// a = 1+2+…+n = n(n+1)/2, e.g. 4 items give 10 points and 10/88 ≈ 0.11 s of
					// bonus time.
					for (; i < sitems.size(); i++) {
						a += (i + 1);
					}

					timeLeftAdded += a / 88f;
					timeLeft += a / 88f;
					score += a;
					if(MyStore.isAudio)
					SoundFactory.coin();
					// Hands the new total to the activity on a separate thread, which then posts
					// to the UI thread.
					setScore((int) score);
					// move selected items up to the top row of their column
					for (j = items[0].length - 1; j >= 0; j--) {
						for (int g = 0; g < items.length; g++) {
							for (i = items.length - 1; i > 0; i--) {
								if (items[i][j].isSelected()) {
									items[i][j].setNew();

									Item t = items[i][j];
									Item t2 = items[i - 1][j];

									items[i][j] = t2;
									items[i - 1][j] = t;
								}

							}
						}
					}
					// Selected items that are already in row 0 with y ≥ 0 are also renewed, since
					// the swaps never move them.
					for (j = 0; j < items[0].length; j++) {
						if (items[0][j].getY() >= 0 && items[0][j].isSelected()) {
							items[0][j].setNew();
						}
					}
					howMany -= sitems.size();
				} else {
					for (Item is : sitems) {
						is.setSelected(false);
					}
				}
				// Clears the selection on every chain item, whether or not the chain scored.
				for (Item is : sitems) {
					is.setSelected(false);
				}
				// Resetting chainValue lets the next touch start a chain of any value.
				chainValue = -1;
				sitems.clear();
			}
			break;
		default:
		}
		return true;
	}

	/**
	 * Runs main.setScorePlus on a new thread; that method posts the work to the UI thread.
	 */
	private void setScore(final int score) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				main.setScorePlus(score);
			}
		}).start();
	}
}
