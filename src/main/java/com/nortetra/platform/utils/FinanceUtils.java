/*
 * Money helpers: simple interest on a 360- or 365-day year, compound growth under a stepped rate
 * that moves by a fixed interval each 30-day period until it reaches an end rate, floor-rounded
 * amount formatting, e-mail checking and dash grouping of bank card numbers. The stepped path runs
 * through calcRepaymentSum or calcBalance, each calling calcPeriodBalance once per period, which
 * asks calcPeriodRate for that period's rate, which uses calcStepCount. All rates are annual
 * percentages.
 */
package com.nortetra.platform.utils;

import com.nortetra.a.log.LogUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 金融理财Utils
 * 
 */
public class FinanceUtils {

	public final static String PLACEHOLDER = "-";
	
	/**
	 * 计算利息并格式化
	 * @param amount
	 * @param apr
	 * @param borrowDay 单位 天
	 */
	public static String formatInterest(double amount, double apr, float borrowDay) {
		// apr is an annual percentage over a 365-day year: 10000 at 3.65 for 30 days gives 10000 ×
		// 0.0365 / 365 × 30 = 30, formatted as "30.00".
		return FormatUtils.formatAmount(apr / 100 / 365 * borrowDay * amount);
	}
	
	/**
	 * 计算单利(一年按12个月，每个月按30天计算) 
	 * @param amount
	 * @param apr
	 * @param borrowDay 单位 天
	 * @return 
	 */
	public static double calcSimpleInterest(double amount, float apr, float borrowDay) {
	 	// Dividing by 36000 folds the percent (100) and a 360-day year into one step: 10000 at 3.6
	 	// for 30 days gives 10000 × 108 / 36000 = 30.
	 	return amount * (borrowDay * apr) / 36000;
	}

	/**
	 * 计算按照实际天数算一年的单利结果，一年按365天算
	 * @param amount
	 * @param apr
	 * @param borrowDay
	 * @return
	 */
	public static double calcInterest365(double amount, float apr, float borrowDay){
		// Same as calcSimpleInterest but with a 365-day year, so the same inputs give about 29.59.
		return amount * (borrowDay * apr) / 36500;

	}
	
	
	/**
	  * 计算阶梯计息复利
	  * @param adobeAmount
	  * @param borrowTime
	  * @param aprTodayFrom
	  * @param aprTodayTo
	  * @param levelIntervel
	  * @return
	  */
	 public static float calcRepaymentSum(float adobeAmount, int borrowTime, float aprTodayFrom, float aprTodayTo, float levelIntervel){
		 // The growth factor starts at 1 and is multiplied once for each period from 1 to
		 // borrowTime; the last period is applied after the loop, so one factor is applied even
		 // when borrowTime is below 1.
		 float interestBalance = 1; 
		 for(int i = 1; i < borrowTime; ++i){
			 interestBalance = calcPeriodBalance(i, aprTodayFrom, aprTodayTo, levelIntervel, interestBalance);
		 }
		 interestBalance = calcPeriodBalance(borrowTime, aprTodayFrom, aprTodayTo, levelIntervel, interestBalance);
		 return adobeAmount * interestBalance;
	 }
	 
	public static float calcPeriodBalance(int currentPeriod, float aprTodayFrom, float aprTodayTo, float levelIntervel,float lastPeriodBalance){
		 // Each period is 30 days of the annual percentage: at 6 the factor is 1 + 6 × 30 / 36500
		 // ≈ 1.00493, multiplied into the previous balance.
		 return (calcPeriodRate(currentPeriod, aprTodayFrom, aprTodayTo, levelIntervel) * 30 / 36500 + 1) * lastPeriodBalance;
	}
	
	public static float calcPeriodRate(int currentPeriod, float aprTodayFrom, float aprTadayTo, float levelIntervel){
		 // Periods up to the step count rise from the start rate by one interval each, and later
		 // periods use the end rate: start 6, end 8.5 and interval 1 give a count of 2, so periods
		 // 1, 2 and 3 get 6, 7 and 8.5.
		 if(currentPeriod < calcStepCount(aprTodayFrom, aprTadayTo, levelIntervel) + 1){
			 return aprTodayFrom + levelIntervel * (currentPeriod - 1);
		 }
		 return aprTadayTo;
	} 

	private static int calcStepCount(float aprTodayFrom, float aprTadayTo, float levelIntervel){
		 if(levelIntervel == 0){
			 return (int)((aprTadayTo - aprTodayFrom)/levelIntervel);
		 }
		 // BigDecimal built from Float.toString divides the decimal forms of the rates, not their
		 // binary float values, and RoundingMode.DOWN drops any partial step.
		 return new BigDecimal(Float.toString(aprTadayTo)).subtract(new BigDecimal(Float.toString(aprTodayFrom)))
				 .divide(new BigDecimal(Float.toString(levelIntervel)), 0, RoundingMode.DOWN).intValue();
	}
	
	/**
	 * 定期，阶梯利率计算金额
	 * @param principal 本金
	 * @param borrowTime 期限
	 * @param startRate 开始利率
	 * @param endRate 结束利率
	 * @param levelIntervel 档位
	 * @return
	 */
	@Deprecated
	public static float calcAmount(double principal, int borrowTime, float startRate, float endRate, float levelIntervel){
		// new BigDecimal(double) takes the exact binary value of principal; it is scaled by the
		// factor calcBalance builds from period 1 with balance 1, and the product is narrowed back
		// to float.
		BigDecimal bigDecimalAmount = new BigDecimal(principal);
		BigDecimal bigDecimalInterest = calcBalance(1,borrowTime, 1, startRate, endRate, levelIntervel);
		float amount = bigDecimalAmount.multiply(bigDecimalInterest).floatValue();
		return amount;
	}
	
	
	/**
	 * 定期，阶梯利率计算金额（递归计算每一期的余额）
	 * @param period 当前期
	 * @param borrowTime 期限
	 * @param balance 当前期的余额
	 * @param startRate 开始利率
	 * @param endRate 结束利率
	 * @param levelIntervel 档位大小
	 * @return
	 */
	@Deprecated
	public static BigDecimal calcBalance(int period, int borrowTime, float balance,
			float startRate, float endRate, float levelIntervel) {
		// Recurses one level per period until period equals borrowTime, where the last period's
		// factor is applied and returned, so callers start at a period no greater than borrowTime.
		if (period == borrowTime) {
			LogUtil.info("result:"+balance);
			 return new BigDecimal(calcPeriodBalance(borrowTime, startRate, endRate, levelIntervel, balance));
		} else {
			float nextBalance = calcPeriodBalance(period, startRate, endRate, levelIntervel, balance);
			return calcBalance(period+1, borrowTime, nextBalance, startRate, endRate, levelIntervel);
		}
	}
	
	/**
	 * Same rule as FormatUtils.formatAmount: grouped, two decimals, rounded toward negative
	 * infinity, so 1234.567 gives "1,234.56" and -1.234 gives "-1.24"; anything whose
	 * String.valueOf does not parse, null included, gives "-".
	 */
	public static String formatAmount(Object object){
		String amount = "-";
		try{
			DecimalFormat decFormat = new DecimalFormat("#,##0.00");
			decFormat.setRoundingMode(RoundingMode.FLOOR);
			amount =  decFormat.format(Double.parseDouble(String.valueOf(object)));
		}catch(Exception e){
			
		}
		return amount;
	}
	/**
	 * Three-decimal form of formatAmount, with the same FLOOR rounding and "-" fallback.
	 */
	public static String formatAmountThreeDecimals(Object object){
		String amount = "-";
		try{
			DecimalFormat decFormat = new DecimalFormat("#,##0.000");
			decFormat.setRoundingMode(RoundingMode.FLOOR);
			amount =  decFormat.format(Double.parseDouble(String.valueOf(object)));
		}catch(Exception e){
			
		}
		return amount;
	}

	/**
	 * 验证电子邮箱格式是否正确
	 * @param email
	 * @return true:正确;false:错误
	 */
	public static boolean isValidEmail(String email){
		// The local part must end in a letter or digit, each domain label may hold one inner
		// hyphen group, and the last label needs at least two letters; matches() tests the whole
		// string.
		Pattern pattern  =  Pattern.compile("^([a-z0-9A-Z_.-]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}");
		Matcher matcher  =  pattern.matcher(email);  
		return matcher.matches();  
	}

	/** 分段格式化银行卡号 */
	public static String formatCardNumber(String cardNumber) {
		String formatedCardNumber = cardNumber;

		// A dash goes after every fourth digit, and the cut points 4, 9, 14 and 19 count the
		// dashes already inserted: "1234567890123456789" becomes "1234-5678-9012-3456-789", and
		// digits after the twentieth get no further dash.
		if (formatedCardNumber.length()>4)
			formatedCardNumber = formatedCardNumber.substring(0, 4) + '-' + formatedCardNumber.substring(4,formatedCardNumber.length());
		if (formatedCardNumber.length()>9)
			formatedCardNumber = formatedCardNumber.substring(0, 9) + '-' + formatedCardNumber.substring(9,formatedCardNumber.length());
		if (formatedCardNumber.length()>14)
			formatedCardNumber = formatedCardNumber.substring(0, 14) + '-' + formatedCardNumber.substring(14,formatedCardNumber.length());
		if (formatedCardNumber.length()>19)
			formatedCardNumber = formatedCardNumber.substring(0, 19) + '-' + formatedCardNumber.substring(19,formatedCardNumber.length());

		return formatedCardNumber;
	}

	public static String removeDashes(String filteredCardNumber) {
		// Inverse of formatCardNumber: strips every dash so the plain digits can be sent or
		// grouped again.
		filteredCardNumber = filteredCardNumber.replace("-", "");
		return filteredCardNumber;
	}


}
