/*
 * Produces an integer that moves from startValue to endValue over durationMs, measured from the
 * time recorded by start(). For that reason start must be called before currentValue or
 * isFinished. Mode 0 interpolates linearly. Mode 1 accelerates uniformly during the first half and
 * decelerates uniformly during the second, using Decimal arithmetic. Once the duration has passed,
 * both modes return endValue exactly.
 */
package unnamed;

/**
 * 简单的缓动动画辅助类，提供线性与匀变速两种曲线。
 */
public final class TimedValue {
	/** 缓动模式 */
	private int mode;
	/** 起点坐标。 */
	private int startValue;
	/** 终点坐标。 */
	private int endValue;
	/** 动画总时长（毫秒）。 */
	private int durationMs;
	/** 动画起始时间戳（毫秒），用于计算经过的时间。 */
	private long startTimeMs;

	/**
	 * The constructor is private, so only the two factories set mode, to 0 or 1.
	 */
	private TimedValue(int startValue, int endValue, int durationMs) {
		this.startValue = startValue;
		this.endValue = endValue;
		this.durationMs = durationMs;
	}

	/**
	 * 创建匀速线性动画（模式 0）。
	 *
	 * @param startValue 起始值
	 * @param endValue   终止值
	 * @param durationMs 动画总时长（毫秒）
	 * @return 新建的缓动对象
	 */
	public static TimedValue createLinear(int startValue, int endValue, int durationMs) {
		TimedValue tw = new TimedValue(startValue, endValue, durationMs);
		tw.mode = 0;
		return tw;
	}

	/** 创建匀变速缓动动画（模式 1），包含加速与减速段。 */
	public static TimedValue createEased(int startValue, int endValue, int durationMs) {
		TimedValue tw = new TimedValue(startValue, endValue, durationMs);
		tw.mode = 1;
		return tw;
	}

	/** 启动或重置动画计时器。 */
	public final void start() {
		this.startTimeMs = GameCanvas2.nowMillis();
	}

	/**
	 * 判断动画是否已经结束。
	 *
	 * @return 若到达终点则返回 true
	 */
	public final boolean isFinished() {
		// The comparison is strict: exactly at startTimeMs + durationMs the animation still counts
		// as running, and currentValue takes the value from the curve.
		return (GameCanvas2.nowMillis() > this.startTimeMs + this.durationMs);
	}

	/** 按当前时间换算真实值。 */
	public final int currentValue() {
		// 根据不同的缓动曲线计算当前值
		if (this.mode == 1) {
			// 匀变速模式：分前半段加速，后半段减速
			if (this.isFinished()) {
				return this.endValue;
			} else {
				Decimal duration = new Decimal(this.durationMs);
				// Elapsed time is clamped to the duration, so the formulas never see a t beyond
				// the end.
				Decimal t = Decimal.min(new Decimal(GameCanvas2.nowMillis() - this.startTimeMs), duration);
				int distance = Math.abs(this.endValue - this.startValue);
				Decimal b = duration.divideBy(2);
				// k is the acceleration. Each half of length b covers k*b*b/2, so k = distance /
				// b^2. Example: distance 100 over 1000 ms gives b = 500 and k = 0.0004.
				Decimal k = new Decimal(distance).divide(b.multiply(b));
				Decimal result;
				Decimal negBSquared = b.multiply(b).negate();// (-b^2)
				Decimal twoBT = b.multiply(t).multiplyBy(2);// 2bt
				Decimal halfTSquared = t.multiply(t).divideBy(2); // t^2/2
				if (this.startValue < this.endValue) {
					if (t.greaterThan(b)) {
						// After the midpoint the position is k*(2bt - t^2/2 - b^2), which reaches
						// k*b^2 = distance at t = 2b. With the example at t = 750: (750000 -
						// 281250 - 250000) * 0.0004 = 87.5.
						result = negBSquared.add(twoBT).subtract(halfTSquared).multiply(k);
						return (int) result.toLong() + this.startValue;
					} else {
						// k*t^2/2
						result = k.multiply(t).multiply(t).divideBy(2);
						return (int) result.toLong() + this.startValue;
					}
				} else {
					// A downward move mirrors the curve in time: remaining replaces t and the
					// result is added to endValue. At t = 0 this gives endValue + distance =
					// startValue.
					Decimal remaining = duration.subtract(t);
					if (remaining.greaterThan(b)) {
						result = negBSquared.add(b.multiply(remaining).multiplyBy(2)).subtract(remaining.multiply(remaining).divideBy(2)).multiply(k);
						return (int) result.toLong() + this.endValue;
					} else {
						// k*t^2/2
						result = k.multiply(remaining).multiply(remaining).divideBy(2);
						return (int) result.toLong() + this.endValue;
					}
				}
			}
		} else if (this.mode == 2) {
			// 模式 2：工厂方法不会设置此模式，速度与加速度均为 null
			int elapsed = (int) (GameCanvas2.nowMillis() - this.startTimeMs);
			Decimal t = new Decimal(elapsed);
			Decimal k = null; /* v0 */
			Decimal a = null;
			int out = (int) Decimal.abs(k).multiplyBy(elapsed).subtract(t.multiply(t).divide(new Decimal(2L)).multiply(a)).toLong();
			if (k.lessThan(Decimal.ZERO)) {
				out = -out;
			}

			return out + this.startValue;
		} else {
			// 默认线性模式
			if (this.isFinished()) {
				return this.endValue;
			} else {
				// a + (b-a)t/k
				Decimal k = new Decimal(this.durationMs);
				Decimal t = new Decimal(GameCanvas2.nowMillis() - this.startTimeMs);
				int delta = this.endValue - this.startValue;
				int result = (int) (this.startValue + t.divide(k).multiplyBy(delta).toLong());
				// The result is clamped toward endValue in the direction of motion. Example: 0 to
				// 200 over 1000 ms at 300 ms elapsed gives 60.
				if (this.endValue < this.startValue) {
					return Math.max(this.endValue, result);
				} else {
					return Math.min(this.endValue, result);
				}
			}
		}
	}
}
