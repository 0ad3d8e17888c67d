/*
 * Stand-in for SVGAPlayer (com.opensource.svgaplayer), which no registry serves: a decoded animation, as
 * handed to SVGAImageView. The stand-in parser never makes one.
 */
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
}
