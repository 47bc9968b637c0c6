/*
 * Renders a static preview image of the task panel and two HUD placements, then writes it as a
 * PNG. render() builds the canvas, stores its graphics in the shared static field, and draws every
 * element through box() and text(). Those helpers only work after render() has set that field.
 * Positions come from TaskPanelScreen.layout and TaskHud.layout, so the preview follows their
 * layout arithmetic.
 */
package com.selsaria.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.nio.file.Path;

import javax.imageio.ImageIO;

final class PanelPreview {
    /**
     * Shared drawing target. It is null until render() assigns it, and it is disposed at the end
     * of render().
     */
    static Graphics2D g;
    /**
     * Fills with an ARGB colour (alpha honoured), then draws a light top and left edge and a dark
     * bottom edge. No right edge is drawn.
     */
    static void box(int x, int y, int w, int h, int c) { g.setColor(new Color(c, true)); g.fillRect(x,y,w,h); g.setColor(new Color(0x698274)); g.drawLine(x,y,x+w-1,y); g.drawLine(x,y,x,y+h-1); g.setColor(new Color(0x0f1d19)); g.drawLine(x,y+h-1,x+w-1,y+h-1); }
    /**
     * Adds 8 to y so callers pass the top of the text rather than its baseline.
     */
    static void text(String s,int x,int y,int c){ g.setColor(new Color(c,true)); g.drawString(s,x,y+8); }
    // Draws an offline mock-up of the task panel and the HUD layouts into a PNG file.
    static void render() throws Exception {

        // The 2x scale doubles resolution: 1280x980 pixels hold a 640x490 logical canvas, which
        // every later coordinate uses.
        BufferedImage img=new BufferedImage(1280,980,BufferedImage.TYPE_INT_RGB); g=img.createGraphics(); g.scale(2,2); g.setFont(new Font("Microsoft YaHei",Font.PLAIN,9));
        g.setColor(new Color(0x14211d)); g.fillRect(0,0,640,490);
        TaskPanelScreen.Layout l=TaskPanelScreen.layout(640,392); box(l.x(),l.y(),l.w(),l.h(),PanelStyle.BASE); text("复活研究 · 野外笔记",l.x()+27,l.y()+7,PanelStyle.PAPER); box(l.x()+8,l.y()+23,l.w()-16,l.heroH(),PanelStyle.PANEL); text("接下来 · 03 · 制作取样器",l.x()+16,l.y()+28,PanelStyle.GOLD); text("已自动选中下一项；点击前往再传送并领取前置材料。",l.x()+16,l.y()+42,PanelStyle.MUTED);
        String[] t={"概况","课程目录","刷新","语言：自动"}; for(int i=0;i<4;i++){int x=l.x()+8+i*(l.button()+4); box(x,l.toolbarY(),l.button(),20,PanelStyle.PANEL); text(t[i],x+8,l.toolbarY()+6,PanelStyle.PAPER);}
        box(l.x()+8,l.filterY(),l.listW()-4,18,PanelStyle.PANEL); text("起步与渡渡鸟",l.x()+16,l.filterY()+4,PanelStyle.PAPER);
        box(l.x()+l.w()-112,l.filterY(),104,18,PanelStyle.PANEL); text("简约 [H]",l.x()+l.w()-100,l.filterY()+4,PanelStyle.PAPER);
        String[] rr={"✓ 01 · 取普通手册","✓ 02 · 取一桶水","· 03 · 制作取样器","· 04 · 制作观察器","· 05 · 采样现代鸡","· 06 · 挖渡渡鸟化石","· 07 · 提取渡渡鸟古DNA","· 08 · 融合渡渡鸟模板"};
        // Row count is the smaller of the layout's rows and the 8 samples. Index 2 is highlighted
        // as the current task; indices 0 and 1 show as done.
        for(int i=0;i<Math.min(l.rows(),rr.length);i++){int y=l.bodyY()+i*l.rowH(); box(l.x()+8,y,l.listW()-4,l.rowH()-2,i==2?0xff41614c:PanelStyle.PANEL); text(rr[i],l.x()+14,y+4,i<2?PanelStyle.ACCENT:PanelStyle.PAPER); text(i<2?"1 / 1":"0 / 1",l.x()+14,y+16,PanelStyle.MUTED);}
        int cx=l.x()+l.listW()+9,cw=l.w()-l.listW()-17; box(cx,l.bodyY(),cw,l.bodyH(),PanelStyle.PAPER); int ry=l.bodyY()+8; String[] body={"03 · 制作取样器","0 / 1 · 可进行","","怎么操作","输入已按当前配方备齐，在工作台按普通手册合成。","不需要重新制作前置材料。","","本课前置材料（只补缺少的部分）","• 铁锭 ×1","• 玻璃瓶 ×1","• 红石粉 ×1","","完成判定","实际取得 生物取样器 ×1。"}; for(String s:body){text(s,cx+8,ry,PanelStyle.INK); ry+=11;}
        // With 8 px margins and two 6 px gaps, bw=(w-28)/3. For w=400, bw=124 and the buttons
        // start at 8, 138 and 268.
        String[] bb={"前往下一项","返回总览","补前置"}; int bw=(l.w()-28)/3; for(int i=0;i<3;i++){int bx=l.x()+8+i*(bw+6); box(bx,l.footerY(),bw,20,i==0?0xff7ebc96:PanelStyle.PANEL); text(bb[i],bx+8,l.footerY()+6,i==0?PanelStyle.INK:PanelStyle.MUTED);}text("[U]完整面板 · [H]简约任务 · 滚轮翻阅",l.x()+8,l.y()+l.h()-11,PanelStyle.MUTED);
        text("左上角简约任务：正常 / 有 Boss 血条时自动避让",20,398,PanelStyle.PAPER);
        // Column i=0 shows the normal HUD. Column i=1 passes 1 to TaskHud.layout and draws a boss
        // bar so the avoidance offset is visible.
        for(int i=0;i<2;i++){int x=i*310; var h=TaskHud.layout(300,180,i); box(x+h.x(),414+h.y(),h.width(),h.height(),0xeb192b27); text("接下来 ·                              2/57",x+h.x()+8,414+h.y()+5,PanelStyle.MUTED); text("03 · 制作取样器",x+h.x()+8,414+h.y()+17,PanelStyle.PAPER); text("0 / 1 · [U]详情 · [H]隐藏",x+h.x()+8,414+h.y()+30,PanelStyle.GOLD); if(i>0){box(x+59,426,182,5,0xffd66894); text("藤蔓霸主",x+130,414,PanelStyle.PAPER);}}
        // The output path is relative, so the file lands in the process's working directory.
        text("离线布局示意（非游戏截图）；实际字体、按键以游戏内为准。",20,478,PanelStyle.MUTED); g.dispose(); ImageIO.write(img,"png",Path.of("ui049-r4-layout-preview.png").toFile());

    }}
