package com.priroto.adaptxt.core.coreapi;

/**
 * Request data for one glide gesture step: paired coordinate arrays, a suggestion-type value and a
 * session state. Arrays are stored by reference, so later changes by the caller are seen here.
 */
public class KPTGlideSuggRequest
{
	public static final int KPT_GLIDE_SESSION_STATE_PAUSE = 0;
	public static final int KPT_GLIDE_SESSION_STATE_START = 1;
	public static final int KPT_GLIDE_SESSION_STATE_END = 2;
	/**
	 * A whole gesture sent in one request, with start and end together.
	 */
	public static final int KPT_GLIDE_SESSION_STATE_STARTANDEND = 3;
	
	public static final int KPT_GLIDE_SUGGS_CONFIG_FULLWORD = 0;//Full-word matches only
	public static final int KPT_GLIDE_SUGGS_CONFIG_COMPLETIONS = 1;//Displays Completion words
	/**
	 * These values are added together in suggTypeOptions; 0 adds nothing, so FULLWORD alone is 0
	 * and COMPLETIONS plus STEMS is 3.
	 */
	public static final int KPT_GLIDE_SUGGS_CONFIG_STEMS = 2;//Displays Future words
	
	//Glide pattern co-ordinate x-values
	private float[] x_values = null;
						
	//Glide pattern co-ordinate y-values
	private float[] y_values = null;
	
	//Use of combination of KPT_GLIDE_SUGGS_CONFIG_FULLWORD KPT_GLIDE_SUGGS_CONFIG_COMPLETIONS
	// and KPT_GLIDE_SUGGS_CONFIG_STEMS parameters to configure suggestions (arithmetic addition)
	private int suggTypeOptions = 0;
	
	//Glide gesture session state. Different Glide co-ordinate points are possible 
	//for PAUSE,START and END.
	//For the start of a glide gesture use parameter "KPT_GLIDE_SESSION_STATE_START"
	//For the end of a glide gesture use parameter "KPT_GLIDE_SESSION_STATE_END" & For an 
	//intermediate glide state use parameter "KPT_GLIDE_SESSION_STATE_PAUSE".
	private int glideSessionState = 0;
	
	public KPTGlideSuggRequest() {}
	
	/**
	 * Package-private getters keep reads inside this package; callers outside only set values.
	 */
	int getGlideSessionState() {
		return glideSessionState;
	}
	
	int getSuggTypeOptions() {
		return suggTypeOptions;
	}
	
	float[] getXCoordinateValues() {
		return x_values;
	}
	
	float[] getYCoordinateValues() {
		return y_values;
	}
	
	public void setGlideSessionState(int value) {
		glideSessionState = value;
	}
	
	/**
	 * Replaces all four fields at once. x and y are read as pairs, so both arrays should be the
	 * same length; no check is made here.
	 */
	public void setRequestValues(float[] xvalues, float[] yvalues, 
			int suggTypeOptions, int state) {
		
		x_values = xvalues;
		y_values = yvalues;
		this.suggTypeOptions = suggTypeOptions;
		glideSessionState = state;
	}
	
	public void setSuggTypeOptions(int value)
	{
		suggTypeOptions = value;
	}		
	
	public void setXCoordinateValues(float[] value)
	{
		x_values = value;
	}
	
	public void setYCoordinateValues(float[] value)
	{
		y_values = value;
	}
	
	/**
	 * Same assignments as setRequestValues; keep the two in step if a field is added.
	 */
	public KPTGlideSuggRequest(float[] xvalues, float[] yvalues, 
			int suggTypeOptions, int state) {
		
		x_values = xvalues;
		y_values = yvalues;
		this.suggTypeOptions = suggTypeOptions;
		glideSessionState = state;
	}
}
