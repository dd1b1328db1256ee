/*
 * Carries one double sentiment value for a query; setValues and setSentimentValue both just
 * overwrite it, and it reads 0.0 until set.
 */
package com.priroto.adaptxt.core.coreapi;

public class KPTParamSentimentData extends KPTParamBase
{

	public KPTParamSentimentData(int inQueryID)
	{
		super(inQueryID);
	}
	
	private double mSentimentValue;
	
	public double getSentimentValue()
	{
		return mSentimentValue;
	}
	
	public void setSentimentValue(double inSentimentValue)
	{
		mSentimentValue = inSentimentValue;
	}
	
	public void setValues(double inSentimentValue)
	{
		mSentimentValue = inSentimentValue;
	}
}
