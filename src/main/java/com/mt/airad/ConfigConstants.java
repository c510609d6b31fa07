/*
 * Shared string and numeric constants for the SDK, held as package-wide static finals.
 */
package com.mt.airad;

class ConfigConstants {
	
	protected static final String code301 = "301";
	protected static final String code300 = "300";
	protected static final String code212 = "212";
	protected static final String code211 = "211";
	protected static final String code210 = "210";
	protected static final String code209 = "209";
	protected static final String code208 = "208";
	protected static final String code207 = "207";
	protected static final String code206 = "206";
	protected static final String code205 = "205";
	protected static final String code204 = "204";
	protected static final String code203 = "203";
	protected static final String code202 = "202";
	protected static final String code201 = "201";
	protected static final String code200 = "200";
	protected static final String code104 = "104";
	protected static final String code103 = "103";
	protected static final String code102 = "102";
	protected static final String code101 = "101";
	protected static final String code100 = "100";
	protected static final String code109 = "109";
	protected static final String code107 = "107";
	/**
	 * The Alt constants repeat earlier values (code104Alt equals code104, flagTwoAlt equals
	 * flagTwo), so an equals check on a string cannot tell which of the two constants produced it.
	 */
	protected static final String code104Alt = "104";
	protected static final String code111 = "111";
	protected static final String code110 = "110";
	protected static final String code103Alt = "103";
	protected static final String code102Alt = "102";
	protected static final String code101Alt = "101";
	protected static final String code100Alt = "100";
	
	/**
	 * The flag constants hold single digits from 0 to 5, several of them more than once, so code
	 * that compares by value treats the duplicates as the same flag.
	 */
	protected static final String flagTwo = "2";
	protected static final String flagFive = "5";
	protected static final String flagFour = "4";
	protected static final String flagThree = "3";
	protected static final String flagTwoAlt = "2";
	protected static final String flagOne = "1";
	
	/**
	 * RequestHeader draws the random part of a new session id from 0 up to this bound minus one,
	 * so that suffix is at most 99999.
	 */
	protected static final int sessionRandomBound = 100000;
	protected static final int largeLimit = 500000;
	protected static final int smallLimit = 20000;
	protected static final String cacheSuffix = ".cache";
	
	protected static final String opaqueValue = "qfi225cvhovLl0MZJ9e0-76fWM54xCqf8XehGVENDGsI5XZTOepCew==";
	
	protected static final String flagOneAlt = "1";
	protected static final String flagZero = "0";
	protected static final String flagThreeAlt = "3";
	protected static final String flagTwoAlt2 = "2";
	protected static final String flagOneAlt2 = "1";
	
	/**
	 * Sent as the dcv query parameter through RequestHeader.getConfigVersion.
	 */
	protected static final String versionString = "0.1";
}
