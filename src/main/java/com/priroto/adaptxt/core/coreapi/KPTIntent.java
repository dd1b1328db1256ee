/*
 * Mutable record describing one intent: a type, category id, name and display name, keyword with
 * flag bits, time context and offset, sentiment value, weights, icon id, recency flag and a map
 * from attribute names to value arrays. Callers fill it either through setValues for the six core
 * fields or through the single setters, then read it back through the getters. isPublicKeyword
 * derives its answer from keywordFlags, so it changes whenever setKeywordFlags is called.
 */
package com.priroto.adaptxt.core.coreapi;

import java.util.HashMap;
import java.util.Map;

public class KPTIntent {

	/**
	 * Bit tested in keywordFlags by isPublicKeyword; other bits of the flags play no part in that
	 * test.
	 */
	public static final int KPT_PUBLIC_KEYWORD = 0x00000001;

	private int type;
	private int categoryId;
	private String categoryName;
	private String keyword;
	private String timeContext;
	private double sentimentValue;
	/**
	 * Created in the constructor, so setattributesMap can put entries right away without a null
	 * check.
	 */
	private Map<String, String[]> map;
	private boolean isWordNetCategory;
	private int sessWeight;
	private int keywordFlags;
	private String intentName;
	private String categoryDisplayName;
	private int weight;
	private int intenticonId;

	private boolean isLatest;
	private int timeOffset;

	public KPTIntent() {
		map = new HashMap<String, String[]>();
	}

	public String getCategoryDisplayName() {
		return categoryDisplayName;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getIntentName() {
		return intentName;
	}

	public int getIntenticonId() {
		return this.intenticonId;
	}

	public boolean getIsWordNetCategory() {
		return isWordNetCategory;
	}

	public String getKeyword() {
		return keyword;
	}

	public int getKeywordFlags() {
		return keywordFlags;
	}

	public double getSentimentValue() {
		return sentimentValue;
	}

	public String getTimeContext() {
		return timeContext;
	}

	public int getTimeOffset() {
		return timeOffset;
	}

	public int getType() {
		return type;
	}

	public int getWeight() {
		return weight;
	}

	/**
	 * Returns the live map itself, not a copy, so changes the caller makes to it show up in this
	 * intent.
	 */
	public Map<String, String[]> getattributesMap() {
		return map;
	}

	public int getsessWeight() {
		return sessWeight;
	}

	public boolean isLatest() {
		return isLatest;
	}

	/**
	 * True only when bit 0 of keywordFlags is set: flags 0x5 give true, flags 0x4 give false.
	 */
	public boolean isPublicKeyword() {
		return ((keywordFlags & KPT_PUBLIC_KEYWORD) == KPT_PUBLIC_KEYWORD);
	}

	public void setCategoryDisplayName(String categoryDisplayName) {
		this.categoryDisplayName = categoryDisplayName;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setIntentName(String intentName) {
		this.intentName = intentName;
	}
	
	public void setIntenticonId(int id) {
		this.intenticonId = id;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setKeywordFlags(int keywordFlags) {
		this.keywordFlags = keywordFlags;
	}

	public void setLatest(boolean isLatest) {
		this.isLatest = isLatest;
	}

	public void setSentimentValue(double sentimentValue) {
		this.sentimentValue = sentimentValue;
	}

	public void setTimeContext(String timeContext) {
		this.timeContext = timeContext;
	}

	public void setTimeOffset(int timeOffset) {
		this.timeOffset = timeOffset;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Sets only the six core fields; weights, flags, names, icon id, recency, time offset and the
	 * map keep whatever values they already had.
	 */
	public void setValues(int type, int categoryId, String categoryName, String keyword, String timeContext,
			double sentimentValue) {
		this.type = type;
		this.categoryId = categoryId;
		this.categoryName = categoryName;
		this.keyword = keyword;
		this.timeContext = timeContext;
		this.sentimentValue = sentimentValue;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	/**
	 * Adds or replaces the entry for key, so a repeated key keeps only the last array given.
	 */
	public void setattributesMap(String key, String[] values) {
		map.put(key, values);
	}

	/**
	 * Any positive value means true; zero or a negative value such as -1 means false.
	 */
	public void setisWordNetCategory(int IsWordNetCategory) {
		if (IsWordNetCategory > 0)
			isWordNetCategory = true;
		else
			isWordNetCategory = false;
	}

	public void setsessWeight(int sessWeight) {
		this.sessWeight = sessWeight;
	}

}
