/*
 * Fills a list of particles for one view, placing each at the view's centre with radius 1 and
 * giving it a colour picked from four by its index.
 */
package com.synerel.vszd.view.particle;

import android.graphics.Color;
import android.view.View;

import java.util.ArrayList;

public class ParticleSet {
	ArrayList<Particle> particleSet;
	View view;
	
	public ParticleSet(View view) {
		super();
		particleSet = new ArrayList<Particle>();
		this.view = view;
	}
	
	public void add(int size,double startTime){
		for (int i = 0; i < size; i++) {
			int tempColor=getColor(i);
			int tempR=1;
			// Left and right are relative to the parent, so this is the horizontal centre in the
			// parent's coordinates.
			int tempX=(view.getRight()+view.getLeft())/2;
			// This is the vertical centre of the view, matching tempX.
			int tempY=(view.getBottom()+view.getTop())/2;
			Particle particle=new Particle(tempColor, tempR, tempX, tempY);
			particleSet.add(particle);
		}
	}
	
	/**
	 * The index modulo 4 picks red, green, yellow or gray, so i=6 gives yellow; a negative i gives
	 * a negative remainder, falls to default and returns red.
	 */
	public int getColor(int i){
		int color=Color.RED;
		switch(i%4){
		case 0:
			color=Color.RED;
			break;
		case 1:
			color=Color.GREEN;
			break;
		case 2:
			color=Color.YELLOW;
			break;
		case 3:
			color=Color.GRAY;
			break;
		default:
			break;
		}
		return color;
	}
	
}
