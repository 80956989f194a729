package unnamed;

/**
 * 유효숫자(mantissa)와 10의 지수(exponent)로 십진수를 표현하는 클래스.
 */
public final class Decimal {
  /** 에러값 */
  private static final Decimal NAN = new Decimal(Long.MAX_VALUE, Long.MAX_VALUE);

  /** Pi값 */
  private static Decimal PI = new Decimal(3141592653589793238L,-18L);
  /** 0값(zero값) */
  public static final Decimal ZERO = new Decimal();
  /** 1값(one값) */
  public static final Decimal ONE = new Decimal(1);

  /** PI/2 */
  private static Decimal HALF_PI;
  /** PI/6 */
  private static Decimal PI_OVER_SIX;
  /** Pi값에 2 곱한 값 */
  private static Decimal TWO_PI;

  static {
    // 쓰이지 않는 상수값들
    new Decimal(1732050807568877294L, -18L);
    new Decimal(271828182845904512L, -17L);
    new Decimal(2302585092994045684L, -18L);

    // HALF_PI and TWO_PI are taken from PI here.
    HALF_PI = PI.divideBy(2);
    HALF_PI.divideBy(2);
    PI_OVER_SIX = HALF_PI.divideBy(3);
    PI_OVER_SIX.divideBy(2);
    // 3141592653589793238 is below Long.MAX_VALUE/2, so doubling PI needs no digit cut.
    TWO_PI = PI.multiplyBy(2);
    // 결과는 쓰이지 않고 PI 자체도 바뀌지 않는다
    PI.multiplyBy(4);

    new Decimal(-6931471805599453094L, -19L);
  }
  
  /** 유효숫자 */
  private long mantissa;
  /** 소수점표시부분 */
  private long exponent;

  /** 오버플로 확인값(가드값) */
  private long precision = 92233720368547758L;

  /**
   * 기본 생성자
   */
  public Decimal() {
    this.mantissa = 0;
    this.exponent = 0;
  }
  
  /**
   * 유효숫자를 지정하여 Decimal객체를 생성한다, Decimal형태로 만들면 소수부분이 자동으로 0이 된다.
   *
   * @param m 유효숫자
   */
  public Decimal(long m) {
    this.mantissa = m;
    this.exponent = 0L;
  }
  
  /**
   * 유효숫자와 소수점 계산값을 지정하여 Decimal객체를 생성한다.
   *
   * @param mantissa 유효숫자
   * @param exponent 10의 지수
   */
  public Decimal(long mantissa, long exponent) {
    this.mantissa = mantissa;
    // A zero mantissa always gets exponent 0, so every zero has the same form.
    if (this.mantissa==0) {
      this.exponent=0;
    }
    else
      this.exponent = exponent;
  }
  
  /**
   * Decimal값을 이용하여 새로운 Decimal객체를 생성한다.
   * @param decimal 정수 및 소수값
   */
  private Decimal(Decimal decimal) {
    this.mantissa = decimal.mantissa;
    if (this.mantissa==0) {
      this.exponent=0;
    }
    else
      this.exponent = decimal.exponent;
  }
  
  /**
   * Decimal값으로 표시된 값을 숫자로 변환한다. 해당값의 소수부분은 버린다.
   * @return 변환된 값(소수부분은 버린다.)
   */
  public final long toLong() {
    long exp   = exponent;
    long value = mantissa;

    // The error value has no whole part and gives 0, as a NaN double cast to long does.
    if (mantissa == NAN.mantissa && exponent == NAN.exponent)
      return 0;
    // Each step moves one power of ten. Negative exponents truncate toward zero, e.g. 1234e-2
    // gives 12 and -1234e-2 gives -12.
    while (exp != 0) {
      if (exp < 0) {
        value = value / 10;
        exp++;
      }
      else {
        value = value * 10;
        exp--;
      }
    }
    return value;
  }
  
  /**
   * 현재 Decimal 객체가 가지고 있는 값을 문자열로 변환한다.
   * @return 해당값을 문자열로 변환한 결과값
   */
  public final String toString() {
    // NaN is recognised by both fields equal to Long.MAX_VALUE, and is checked before normalize()
    // can change the fields.
    if (mantissa == NAN.mantissa && exponent == NAN.exponent) {
      return "NaN";
    }
    // This rewrites the object's own fields (1200e0 becomes 12e2), so toString changes the stored
    // form but not the value.
    normalize();

    String value = new Long(mantissa).toString();
    int length = value.length();
    boolean negative = false;

    if(mantissa < 0) {
      negative = true;
      value = value.substring(1, length);
      length--;
    }

    StringBuffer buff = new StringBuffer();
    if (exponent < 0) {
      // For example, 5e-3 pads two zeros and prints "0.005", and 12345e-2 splits into "123.45".
      int fix = (int) Math.abs(exponent);

      if(fix >= length) {
        buff.append(value);
        for( int i = 0 ; i < (fix - length); i++ ) {
          buff.insert(0, "0");
        }
        buff.insert(0, "0.");
      }
      else {
        buff.append(value.substring(0, length - fix));
        buff.append(".");
        buff.append(value.substring(length - fix));
      }
    }
    else {
      // Plain digits are printed while digits plus exponent are at most 6, e.g. 12e3 gives
      // "12000". Past that the form is scientific: 1234567e0 gives "1.234567E6" and 1e7 gives
      // "1.0E7".
      if(length+exponent<=6) {
        buff.append(value);
        for( int i = 0 ; i < exponent ; i++) {
          buff.append("0");
        }
      }
      else {
        buff.append(value.charAt(0));
        if(value.length()>1) {
          buff.append(".");
          buff.append(value.substring(1));
        }
        else {
          buff.append(".0");
        }
        buff.append("E" + (length - 1 + exponent));
      }
    }

    value = buff.toString();
    if (negative)
      value = "-" + value;

    return value;
  }

  /**
   * 현재값에 매개변수로 넘어온 값을 더한다. 그리고 그 결과값을 리턴한다.
   * 
   * @param addend 더할 값
   * @return 더한 결과값
   */
  public final Decimal add(Decimal addend){
    if (addend.approxEquals(ZERO))
      return new Decimal(this);

    long exp   = exponent;
    long addendExp  = addend.exponent;

    long man1  = mantissa;
    long man2  = addend.mantissa;

    // Exponents are aligned by multiplying one mantissa by 10 only while its magnitude is below
    // precision (Long.MAX_VALUE/100), so that step cannot overflow. Otherwise the other mantissa
    // drops a digit and precision is lost. For example, 5e2 + 3e0 becomes 500e0 + 3e0.
    while(exp != addendExp) {
      if (exp > addendExp) {
        if (Math.abs(man1) < precision) {
          man1 = man1 * 10;
          exp--;
        } else {
          man2 = man2 / 10;
          addendExp++;
        }
      } else if (exp < addendExp) {
        if (Math.abs(man2) < precision) {
          man2 = man2 * 10;
          addendExp--;
        } else {
          man1 = man1 / 10;
          exp++;
        }
      }
    }

    // 오버플러우 발생시 처리
    if ((man1 > 0 && man2 > Long.MAX_VALUE - man1) ||
        (man1 < 0 && man2 < Long.MIN_VALUE - man1)) {
      // On signed overflow both mantissas lose one digit and the exponent rises by one. If the sum
      // still overflows, NaN is returned.
      man1 = man1 / 10;
      exp = exp + 1;
      man2 = man2 / 10;
    }

    if(man1 > 0 && man2 > (Long.MAX_VALUE - man1))
      return new Decimal(NAN);
    else if(man1 < 0 && man2 < (Long.MIN_VALUE - man1))
      return new Decimal(NAN);

    return new Decimal(man1+man2, exp);
  }

  /**
   * 현재값에 매개변수의 값을 뺀다. 그리고 그값을 리턴한다.
   * @param subtrahend 빼려는 값
   * @return 현 값에서 지정한 값을 뺀 결과값
   */
  public final Decimal subtract(Decimal subtrahend) {
    if (subtrahend.approxEquals(ZERO))
      return new Decimal(mantissa, exponent);

    // Subtraction negates the subtrahend's mantissa and reuses add.
    return add(new Decimal(-subtrahend.mantissa, subtrahend.exponent));
  }

  
  /**
   * 현재값에 변수로 넘어온 값을 곱한다. 그리고 그값을 리턴한다.
   * @param value 곱하려는 값
   * @return 곱한 결과값
   */
  public final Decimal multiplyBy(long value) {
    return multiply(new Decimal(value, 0));
  }
  
  /**
   * 현재값에 지정한 값을 곱한다.
   *
   * @param multiplicand 곱할 값
   * @return 곱한 결과값
   */
  public final Decimal multiply(Decimal multiplicand) {
    // 0이 곱해 졌을 때는 0값 리턴
    if (multiplicand.approxEquals(ZERO) || approxEquals(ZERO))
      return new Decimal(ZERO);
    if (multiplicand.approxEquals(ONE))
      return new Decimal(this);

    // Signs are removed so the overflow test below works on magnitudes. They are restored once the
    // scaling ends.
    boolean m1neg  = false;
    boolean m2neg  = false;
    long man = mantissa;
    long exp = exponent;
    multiplicand = new Decimal(multiplicand);

    if(man < 0) {
      m1neg = true;
      man = -man;
    }
    if(multiplicand.mantissa < 0) {
      m2neg = true;
      multiplicand.mantissa = - multiplicand.mantissa;
    }

    // 곱이 넘치지 않도록 큰 쪽의 자릿수를 줄인다. 복사본만 바뀌고 두 피연산자 자체는 그대로다.
    while(true) {
      // Both mantissas are nonzero here, because zero operands returned earlier, so dividing
      // Long.MAX_VALUE by them cannot fail.
      if(multiplicand.mantissa > man) {
        if(((Long.MAX_VALUE/man) < multiplicand.mantissa)) {
          multiplicand.mantissa = multiplicand.mantissa/10;
          multiplicand.exponent++;
          continue;
        }
      }
      else if((Long.MAX_VALUE/multiplicand.mantissa) < man) {
        man = man/10;
        exp++;
        continue;
      }
      break;
    }
    if(m1neg) man = -man;
    if(m2neg) multiplicand.mantissa = -multiplicand.mantissa;

    // Exponents add and mantissas multiply, e.g. 12e-1 × 3e2 = 36e1.
    return new Decimal(man*multiplicand.mantissa, exp + multiplicand.exponent);
  }
  
  /**
   * 현재값에 지정한 값을 나눈다.
   *
   * @param value 나눌 값
   * @return 나눈 결과값
   */
  public final Decimal divideBy(long value) {
    return divide(new Decimal(value, 0));
  }
  
  /**
   * 현재값을 지정한 값으로 나눈다.
   *
   * @param divisor 나눌 값
   * @return 나눈 결과값
   */
  public final Decimal divide(Decimal divisor) {
    if (divisor.approxEquals(ONE))
      return new Decimal(this);

    long exp = exponent;
    long man = divisor.mantissa;
    long divisorExp = divisor.exponent;

    // 0으로 나눌 경우 에러값 리턴
    if (man == 0) {
      return new Decimal(NAN);
    }
    
    long res = 0;
    if(mantissa == 0){
      return new Decimal(ZERO);
    }
    
    // Long division: add the integer quotient, keep the remainder, then shift by 10 and lower exp.
    // For example, 1/4 gives res 0, then 2, then 25 with remainder 0, so the result is 25e-2 =
    // 0.25. The loop also stops once res exceeds Long.MAX_VALUE/10.
    long man2  = mantissa;
    while(true) {
      // 몫을 계산
      res = res + (man2 / man);
      // 나머지 계산
      man2 = man2 % man;
      
      if (man2 == 0) // 나머지가 0일 경우 종료
        break;
      
      // 오버플로 방지도 가능한 제한선까지 몫을 최대한 구한다.
      if (Math.abs(res) > (Long.MAX_VALUE/10))
        break;
      
      // When the remainder is too large to multiply by 10, the divisor loses a digit instead.
      // Raising divisorExp offsets this in exp-divisorExp.
      if (Math.abs(man2) > (Long.MAX_VALUE/10)) {
        man = man / 10;
        divisorExp = divisorExp + 1;
      } else {
        man2 = man2 * 10;
        exp = exp - 1;
      }
      res = res * 10;
    }
    
    Decimal result = new Decimal(res,exp-divisorExp);
    result.normalize();
    return result;
  }
  
  /**
   * 유효숫자 끝자리의 0을 지수로 옮긴다.
   */
  private void normalize() {
    if (mantissa == 0)
      return;

    // This loop ends because a nonzero mantissa has finitely many trailing zeros.
    while(mantissa % 10 == 0) {
      mantissa = mantissa / 10;
      exponent++;
    }
    return;
  }
  
  
  /**
   * 현재값이 지정한 값보다 큰지 확인한다.
   *
   * @param value 비교값
   * @return 큰 경우 true 반환
   */
  public final boolean greaterThan(Decimal value) {
    long exp   = exponent;
    long value_exp  = value.exponent;

    long man   = mantissa;
    long value_man = value.mantissa;

    // Same exponent alignment as add; after it, the aligned mantissas decide the result.
    while(exp != value_exp) {
      if (exp > value_exp) {
        if (Math.abs(man) < precision) {
          man = man * 10;
          exp--;
        } else {
          value_man = value_man / 10;
          value_exp++;
        }
      } else if (exp < value_exp) {
        if (Math.abs(value_man) < precision) {
          value_man = value_man * 10;
          value_exp--;
        } else {
          man = man / 10;
          exp++;
        }
      }
    }
    if(man > value_man)
      return true;
    else
      return false;
  }
  
  /**
   * 현재값이 지정한 값보다 작은지 확인한다.
   *
   * @param value 비교값
   * @return 해당값이 작은 경우 true 반환
   */
  public final boolean lessThan(Decimal value) {
    long exp   = exponent;
    long value_exp  = value.exponent;

    long man   = mantissa;
    long value_man = value.mantissa;

    while(exp != value_exp) {
      if (exp > value_exp) {
        if (Math.abs(man) < precision) {
          man = man * 10;
          exp--;
        } else {
          value_man = value_man / 10;
          value_exp++;
        }
      } else if (exp < value_exp) {
        if (Math.abs(value_man) < precision) {
          value_man = value_man * 10;
          value_exp--;
        } else {
          man = man / 10;
          exp++;
        }
      }
    }
    if(man < value_man)
      return true;
    else
      return false;
  }
  
  /**
   * 두 값을 비교하여 같은지 확인하는 함수
   *
   * @param value 비교값
   * @return 해당값이 같으면 true를 반환
   */
  private boolean approxEquals(Decimal value) {
    long exp         = exponent;
    long value_exp   = value.exponent;

    long man         = mantissa;
    long value_man   = value.mantissa;

    // 0에 대한 계산
    if ((man == 0 && value_man==0) || (man==value_man && exp==value_exp))
      return true;

    // 잘못된 비교값(자리수의 범위 에러값)
    if ((exp-value_exp) < -20 || (exp-value_exp) > 20)
      return false;

    while(exp != value_exp) {
      if (exp > value_exp) {
        if (Math.abs(man) < precision) {
          man = man * 10;
          exp--;
        } else {
          value_man = value_man / 10;
          value_exp++;
        }
      } else if (exp < value_exp) {
        if (Math.abs(value_man) < precision) {
          value_man = value_man * 10;
          value_exp--;
        } else {
          man = man / 10;
          exp++;
        }
      }
    }
    if(man == value_man)
      return true;
    else
      return false;
  }

  /**
   * 부호를 바꾼 값을 반환한다. 원래 값 자체는 변하지 않음
   */
  public final Decimal negate() {
    return new Decimal(-mantissa, exponent);
  }

  /**
   * 라디안 값의 싸인값을 구해준다.
   *
   * @param x 라디안 값
   * @return 싸인값
   */
  public static Decimal sin(Decimal x) {
    // angle must be in range of -PI to PI
    while (x.greaterThan(PI))
      x = x.subtract(TWO_PI);

    // The angle is shifted by whole turns of TWO_PI until it lies between -PI and PI.
    while (x.lessThan(PI.negate()))
      x = x.add(TWO_PI);

    // Taylor series up to the x^11 term. The divisors are 3!, 5!, 7!, 9!, 11! = 6, 120, 5040,
    // 362880, 39916800.
    Decimal x3 = x.multiply(x.multiply(x));
    Decimal t3 = x3.divideBy(6);

    Decimal x5 = x.multiply(x.multiply(x3));
    Decimal t5 = x5.divideBy(120);

    Decimal x7 = x.multiply(x.multiply(x5));
    Decimal t7 = x7.divideBy(5040);

    Decimal x9 = x.multiply(x.multiply(x7));
    Decimal t9 = x9.divideBy(362880);

    Decimal x11 = x.multiply(x.multiply(x9));
    Decimal t11 = x11.divideBy(39916800);

    Decimal result = x.subtract(t3).add(t5).subtract(t7).add(t9).subtract(t11);

    // A result beyond ±0.999999 snaps to ±1, and one strictly between -0.0005 and 0.0005 snaps to
    // 0.
    if (result.lessThan(new Decimal(-999999,-6)))
      return new Decimal(-1);
    else if (result.greaterThan(new Decimal(999999,-6)))
      return new Decimal(1);
    if(result.greaterThan(new Decimal(-5,-4)) && result.lessThan(new Decimal(5,-4)))
        return new Decimal(0);
    else
      return result;
  }

  /**
   * 라디안 값의 코싸인값을 구해준다.
   *
   * @param x 라디안 값
   * @return 코싸인값
   */
  public static Decimal cos(Decimal x) {
    // angle must be in range of -PI to PI
    while (x.greaterThan(PI))
      x = x.subtract(TWO_PI);

    while (x.lessThan(PI.negate()))
      x = x.add(TWO_PI);

    // Even-power series up to x^10, with divisors 2!, 4!, 6!, 8!, 10! = 2, 24, 720, 40320,
    // 3628800. Higher powers reuse x2 and x4.
    Decimal x2 = x.multiply(x);
    Decimal t2 = x2.divideBy(2);

    Decimal x4 = x2.multiply(x2);
    Decimal t4 = x4.divideBy(24);

    Decimal x6 = x2.multiply(x4);
    Decimal t6 = x6.divideBy(720);

    Decimal x8 = x4.multiply(x4);
    Decimal t8 = x8.divideBy(40320);

    Decimal x10 = x8.multiply(x2);
    Decimal t10 = x10.divideBy(3628800);

    Decimal result = ONE.subtract(t2).add(t4).subtract(t6).add(t8).subtract(t10);

    if (result.lessThan(new Decimal(-999999,-6)))
      return new Decimal(-1);
    else if (result.greaterThan(new Decimal(999999,-6)))
      return new Decimal(1);
    if(result.greaterThan(new Decimal(-5,-4)) && result.lessThan(new Decimal(5,-4)))
        return new Decimal(0);
    else
      return result;
  }

  /**
   * 입력값을 기준으로 오른쪽방향(더 큰값)에 가장 가까운 정수를 리턴한다.
   *
   * @param x 값
   * @return 해당값 이상인 가장 가까운 정수
   */
  public static Decimal ceil(final Decimal x) {
    long man = x.mantissa;
    if (x.exponent < 0) {
      // Ten to the 19th exceeds the long range, but any long mantissa at this exponent has
      // magnitude below 1. Positive values give ONE and the rest give ZERO.
      if (x.exponent <= -19) {
        if (man > 0) return ONE;
        else return ZERO;
      }
      long power = 1;
      for (long i=0;i < -x.exponent;i++) {
        power = power * 10;
      }
      // Rounds up, e.g. 125e-2: the cut leaves 100, the remainder 25 is positive, so the result is
      // 100e-2 + 1 = 2. For -125e-2 the cut gives -100e-2 = -1.
      man = man / power;
      man = man * power;
      if (x.mantissa-man > 0) { // 잘린 소수부분이 양수일 때 올림
        return new Decimal(man / power + 1);
      }
    }
    return new Decimal(man, x.exponent);
  }

  /**
   * 입력값을 기준으로 왼쪽방향에 가장 가까운 정수를 리턴한다.
   *
   * @param x 값
   * @return 해당값 기준의 왼쪽방향(더 작은값)에 가장 가까운 값
   */
  public static Decimal floor(final Decimal x) {
    long man = x.mantissa;
    if (x.exponent < 0) {
      // Ten to the 19th exceeds the long range, but any long mantissa at this exponent has
      // magnitude below 1. Negative values give -1 and the rest give ZERO.
      if (x.exponent <= -19) {
        if (man < 0) return ONE.negate();
        else return ZERO;
      }
      long power = 1;
      for (long i=0;i < -x.exponent;i++) {
        power = power * 10;
      }
      // Rounds down, e.g. -125e-2: the cut gives -100, the remainder -25 is negative, so the
      // result is -100e-2 - 1 = -2.
      man = man / power;
      man = man * power;
      if (x.mantissa-man < 0) { // 잘린 소수부분이 음수일 때 내림
        return new Decimal(man / power - 1);
      }
    }

    return new Decimal(man, x.exponent);
  }

  /**
   * 지정한 값의 절대값을 리턴한다.
   */
  public static Decimal abs(final Decimal x) {
    if (x.mantissa < 0)
      return x.negate();
    else
      return new Decimal(x);
  }

  /**
   * 각도를 라디안 값으로 변환한다.
   *
   * @param value 각도
   * @return 각도에 PI를 곱하고 180으로 나눈 값(라디안)
   */
  public static Decimal toRadians(Decimal value) {
    return value.multiply(PI).divideBy(180);
  }

  /**
   * 두 값중 작은값을 리턴한다.
   * @param value1 비교값1
   * @param value2 비교값2
   * @return 비교 결과 작은값
   */
  public static Decimal min(Decimal value1, Decimal value2) {
    return value1.lessThan(value2) ? value1 : value2;
  }
}
