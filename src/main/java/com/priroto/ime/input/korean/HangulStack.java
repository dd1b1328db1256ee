package com.priroto.ime.input.korean;

public class HangulStack {
}
