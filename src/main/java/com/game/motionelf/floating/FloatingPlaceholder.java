package com.game.motionelf.floating;

/**
 * 悬浮窗占位项
 * 
 */
public class FloatingPlaceholder
{
}
