/*
 * Collects up to four pieces and scores each set. Each non-coin piece is pushed and the whole
 * stack is checked again: all the same colour, all the same shape, or no two alike in either. A
 * stack that breaks every rule is emptied with no points. A valid stack of four is emptied and
 * scored. Coins skip the stack, add one unit of money to storage and count as earned.
 */
package syviria;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.lorreria.Game;

import entities.Cat;

import handlers.B2DVars.Color;
import handlers.B2DVars.Sign;

public class CCStack {
	private Array<Cat> stack;
	private Counter counter;
	private Sign sign;
private long earnedCoins;
	public long getEarnedCoins() {
	return earnedCoins;
}

	public CCStack(Counter counter) {
		this.stack = new Array<Cat>();
		this.counter = counter;
		this.sign = Sign.None;
        this.earnedCoins=0;
	}

	public boolean addCat(Cat cat)

	{  boolean check;
		// Returns false only when the new piece made the stack invalid. A coin or a still-valid
		// stack returns true.
		if (cat.getColor() != Color.Coin) {
			stack.add(cat);
			 check=check();
		} else {Game.dbase.addMoney(1);
            check=true;
            earnedCoins++;
        }
		return check;
	}

	/**
	 * Counts neighbouring pairs that share colour and shape, and a rule holds when its count
	 * equals size - 1. With one piece every count is 0, which equals size - 1, so the sign is All.
	 */
	private boolean check()
	{
		int counterColor = 0;
		int counterShape = 0;
		for (int i = 0; i < stack.size - 1; i++) {
			if (stack.get(i).getColor() == stack.get(i + 1).getColor())
				counterColor++;
			if (stack.get(i).getShape() == stack.get(i + 1).getShape())
				counterShape++;
		}
		boolean correct;
		if ((counterColor == stack.size - 1) & (counterShape == stack.size - 1)) {
			correct = true;
			sign = Sign.All;
		} else if (counterColor == stack.size - 1) {
			correct = true;
			sign = Sign.Color;
		} else if (counterShape == stack.size - 1) {
			correct = true;
			sign = Sign.Shape;
		} else {
			// Different requires that no two pieces, at any distance apart, share a shape or a
			// colour.
			correct = true;
			for (int i = 0; i < stack.size - 1; i++) {
				for (int j = i + 1; j < stack.size; j++) {
					if (stack.get(i).getShape() == stack.get(j).getShape())
						correct = false;
					if (stack.get(i).getColor() == stack.get(j).getColor())
						correct = false;
				}
			}
			if (correct)
				sign = Sign.Different;
		}
		if (correct & stack.size == 4)
			return clearStack(true);
		else if (!correct)
			return clearStack(false);
		return true;
	}

	private boolean clearStack(boolean correct)
	{ 	boolean out;
		if (!correct)

		{
			stack.clear();
			counter.addPoints(0);
			sign = Sign.None;
			out=false;
		} else {
			stack.clear();
			// All gives 6 points, Color or Shape gives 4, and Different gives 16. Four red boxes
			// match All first and score 6.
			if (sign == Sign.All)
				counter.addPoints(6);
			else if (sign == Sign.Color)
				counter.addPoints(4);
			else if (sign == Sign.Shape)
				counter.addPoints(4);
			else if (sign == Sign.Different)
				counter.addPoints(16);
			sign = Sign.None;
            out=true;
		}
		return out;
	}

	public void draw(SpriteBatch sb)

	{
		int width = 60;
		int height = 60;
		// Pieces are drawn 60 pixels wide in a row that starts at x = 460, y = 1200, each one 65
		// pixels to the right of the last.
		int x = 720 - 200 - width;
		int y = 1280 - 20 - height;
		for (int i = 0; i < stack.size; i++) {
			stack.get(i).draw(sb, x, y, width, height);
			x += 65;
		}
	}
}
