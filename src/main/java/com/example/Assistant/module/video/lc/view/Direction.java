/*
 * Directions a pan-tilt control can report; LcCloudRudderView's touch mapping produces only Left,
 * Right, Up and Down.
 */
package com.example.Assistant.module.video.lc.view;

/**
 * 云台方向
 */
public enum Direction {
    Left, Right, Up, Down, Zoom_in, Zoom_out
}
