/*
 * Stores the position, size, gap, labels, edge flags and row placement of one key. The constructor
 * and setKey assign the same fields in the same way.
 */
package com.priroto.adaptxt.core.coreapi;

public class KPTKeymapKeyInfo {
	
	int x;
	int y;
	int width;
	int height;
	int gap;
	int labelCount;
	char labels[];
	int edgeFlags;
	int rowNo;
	int keyIndexInRow;
	
	public KPTKeymapKeyInfo(final int x, final int y, final int width, 
			final int height, final int gap, final char [] labels, final int edgeFlags,
			final int rowNo,final int keyIndexInRow) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.gap = gap;
		// labelCount always equals the length of the copied labels. Copying keeps later changes to
		// the caller's array out of this object, and null labels throws.
		this.labelCount = labels.length;
		this.labels = new char[labels.length];
		
		for(int i=0; i<labels.length; i++) {
			this.labels[i] = labels[i] ;
		}
		
		this.edgeFlags = edgeFlags;
		this.rowNo = rowNo;
		this.keyIndexInRow = keyIndexInRow;
	}

	public void setKey(final int x, final int y, final int width, 
			final int height, final int gap, final char [] labels, final int edgeFlags,
			final int rowNo,final int keyIndexInRow) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.gap = gap;
		// As in the constructor, the labels are copied into a fresh array, and labelCount follows
		// the new length.
		this.labelCount = labels.length;
		this.labels = new char[labels.length];
		
		for(int i=0; i<labels.length; i++) {
			this.labels[i] = labels[i] ;
		}
		
		this.edgeFlags = edgeFlags;
		this.rowNo = rowNo;
		this.keyIndexInRow = keyIndexInRow;
	}
}
