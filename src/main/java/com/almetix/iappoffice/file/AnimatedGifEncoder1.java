package com.almetix.iappoffice.file;

/* 单帧 GIF 编码器：沿用 glide 的 AnimatedGifEncoder（gifencoder-integration） */
public class AnimatedGifEncoder1 extends com.bumptech.glide.gifencoder.AnimatedGifEncoder {
}
