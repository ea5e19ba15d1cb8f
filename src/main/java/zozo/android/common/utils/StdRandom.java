package zozo.android.common.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class StdRandom {
	private static final Random random = new Random();

	/** Uniform in [0, n). */
	public static int uniform(int n) {
		return random.nextInt(n);
	}

	/** Uniform in [a, b). */
	public static int uniform(int a, int b) {
		return a + uniform(b - a);
	}

	/** True with probability p. */
	public static boolean bernoulli(double p) {
		return random.nextDouble() < p;
	}

	public static boolean bernoulli() {
		return bernoulli(0.5);
	}

	/** True with probability percent / 100. */
	public static boolean bernoulliPercentage(int percent) {
		return bernoulli(percent / 100.0);
	}

	public static void shuffle(int[] a) {
		for (int i = a.length - 1; i > 0; i--) {
			int j = uniform(i + 1);
			int tmp = a[i];
			a[i] = a[j];
			a[j] = tmp;
		}
	}

	/** n elements of list in random order, in a new list; the list itself is not changed. */
	public static <T> List<T> pickN(List<T> list, int n) {
		List<T> copy = new ArrayList<T>(list);
		Collections.shuffle(copy, random);
		return new ArrayList<T>(copy.subList(0, n));
	}
}
