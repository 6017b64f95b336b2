/*
 * Spawns and updates enemies in a fixed array of slots, driven by a tick timer. Random enemy
 * groups appear every spawnInterval ticks. A timeline on the timer holds the stage at tick 1000
 * and then spawns the stage boss at tick 1050. update runs each live enemy's own update and frees
 * the slots of those that leave a wide bounding box, and spawn fills the first free slot. Two
 * static helpers use no instance state: a stable merge sort and a line splitter that measures
 * pixel width with an LCDUI font.
 */
package gamePackage;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import unnamed.ItemComparator2;
import unnamed.GraphicsUtils;

// 敌人管理：定时随机生成敌机并按计时生成BOSS，另含文本换行和归并排序工具
public class EnemyManager {

    /**
     * Stage clock. It is incremented once per update and rewritten by the timeline switch.
     */
    int timer;
    Image[] images;
    /**
     * Enemy slots. A null entry marks a free slot, and the array length caps how many enemies
     * exist at once.
     */
    GameObject[] sprites;
    private Image bossImage = null;// BOSS外形图
    private GameCanvas game;

    /**
     * Rises once when the hold ends and once when the boss spawns. The boss only spawns while this
     * is below 2.
     */
    int bossCount;
    /**
     * Counts arrivals at tick 1000: at 0 the clock restarts, from 1 to 99 it is held, and at 100
     * it is released.
     */
    private int bossStep;
    boolean bossPaused;

    private int spawnInterval = 20;
    private int spawnCount = 1;
    private boolean bossSpawned = false;

    // 创建敌人槽位并加载图片
    public EnemyManager(int enemyCount, GameCanvas game) {

        this.images = new Image[10];
        this.sprites = new GameObject[enemyCount];
        this.timer = 0;
        this.game = game;
        this.bossCount = 0;
        this.bossStep = 0;
        this.bossPaused = false;
        loadImages();
       
    }

// 释放图片资源
public final void releaseImages() {

    for (int j = 0; j < this.images.length; j++) {
        this.images[j] = null;
    }
    
    this.bossImage = null;
  
}

/**
 * Fills image slots 0, 1, 2, 3 and 5, loads the boss image named after GameCanvas.stageIndex + 1,
 * and resets the spawn interval and the boss flag. bossStep and bossCount are not reset here.
 */
public final void loadImages() {

    this.images[0] = GraphicsUtils.loadImage("/NPC/npc1.png");
    this.images[1] = GraphicsUtils.loadImage("/NPC/npc2.png");
    this.images[2] = GraphicsUtils.loadImage("/NPC/npcd1.png");
    this.images[3] = GraphicsUtils.loadImage("/NPC/zhishengji.png");
    this.images[5] = GraphicsUtils.loadImage("/NPC/dangerous.png");

    this.bossSpawned = false;
    this.spawnInterval = 20;
    
    this.bossImage = GraphicsUtils.loadImage((new StringBuffer()).append("/NPC/boss").append((GameCanvas.stageIndex + 1)).append(".png").toString());
}

    public final void update(ShotManager shots, GameCanvas game) {
        // Handle time accumulation
        this.timer++;
        // Once the boss is out the clock loops 0..501, so it never reaches 1000 again and the
        // timeline does not repeat.
        if ((this.bossSpawned) && (this.timer > 500)) {
            this.timer = 0;
        }

        // Spawn enemy every N ticks

        if (this.timer % this.spawnInterval == 0) {
            // Types 1, 2, 3, 7 and 8 come in groups of randomInRange(1, 4). Other types spawn
            // singly, and spawnCount returns to 1 afterwards.
            int enemyType = GraphicsUtils.randomInRange(1, 9);

            // Some types spawn in groups
            switch (enemyType) {
                case 1:
                case 2:
                case 3:
                case 7:
                case 8:
                    this.spawnCount = GraphicsUtils.randomInRange(1, 4);
                    break;
                default:
                    break;
            }

            // Spawn enemies
            for (int i = 0; i < this.spawnCount; i++) {
                int spawnX = GraphicsUtils.randomInRange(20, 220);
                // Spawn points lie 50 to 90 px above the top edge.
                int spawnY = -GraphicsUtils.randomInRange(50, 90);
                spawn(enemyType, spawnX, spawnY);
            }

            this.spawnCount = 1;
        }

        // Stage events at fixed timer values
        switch (this.timer) {

            // On the first arrival the clock restarts with bossStep 1 and the opening replays at
            // the 30-tick interval. Later arrivals set timer to 999, so the next tick is 1000
            // again. Since 1000 % 30 is 10, nothing spawns during this 99-tick hold. At bossStep
            // 100 the clock moves on to 1001 and bossCount becomes 1.
            case 1000:
                this.spawnInterval = 30;
                if (this.bossStep < 1) {
                    this.timer = 0;
                    this.bossStep++;
                } else if (this.bossStep < 100) {
                    this.bossStep++;
                    this.bossPaused = true;
                    this.timer = 999;
                } else {
                    this.timer = 1001;
                    this.bossCount++;
                    this.bossPaused = false;
                }
                break;
            case 1050:
            // 在屏幕水平中间生成本关BOSS
                if (this.bossCount < 2) {
                    this.bossSpawned = true;
                    spawn(70 + GameCanvas.stageIndex, (240 - (this.bossImage.getWidth() / 2) >> 1) + ((this.bossImage.getWidth() / 2) / 2), -90);
                    System.out.println("创建BOSS");
                    this.bossCount++;
                }
                break;

            // Reached only if tick 1050 passed without a boss spawn. The clock restarts and falls
            // through to the empty default.
            case 1250:
            
            this.timer = 0;
            default:
                break;
        }

        // 更新所有敌人，移出范围的清除
        for (int i = 0; i < this.sprites.length; i++) {

            if (this.sprites[i] != null) {
                this.sprites[i].update(shots, game);
                // An enemy outside x -500..550 or y -650..650 is nulled, which frees its slot for
                // spawn.
                if ((this.sprites[i].x < -500) || (this.sprites[i].x > 550) || (this.sprites[i].y > 650) || (this.sprites[i].y < -650)) {
                    this.sprites[i] = null;
                }
            }
        }
    }

    // 在第一个空槽位生成指定类型的敌人
    private void spawn(int enemyType, int x, int y) {
        // Only the first free slot is used. If no slot is free the spawn is dropped, and an
        // unmatched type leaves the slot empty.
        for (int slot = 0; slot < this.sprites.length; ++slot) {
            if (this.sprites[slot] == null) {
                switch (enemyType) {
                    case 1:
                        this.sprites[slot] = new FallingSprite(this.images[0], x, y, this.game);
                        break;

                    case 2:
                        this.sprites[slot] = new Scout(this.images[0], x, y, this.game);
                        break;
                    case 3:
                        this.sprites[slot] = new Raider(this.images[0], x, y, this.game);
                        break;
                    case 4:
                        this.sprites[slot] = new Fighter(this.images[1], x, y, this.game);
                        break;
                    case 5:
                        this.sprites[slot] = new Drone(this.images[2], x, y, this.game);
                        break;
                    case 6:
                        this.sprites[slot] = new Helicopter(this.images[3], x, y, this.game);
                        break;
                    case 7:
                        this.sprites[slot] = new Carrier(this.images[0], x, y, this.game);
                        break;
                    case 8:
                        this.sprites[slot] = new Striker(this.images[0], x, y, this.game);
                        break;
                    case 9:
                        this.sprites[slot] = new Turret(this.images[3], x, y, this.game);
                        break;
                    // Types 70 to 73 come from 70 + stageIndex, and all of them build the same
                    // Boss from bossImage.
                    case 70:
                        this.sprites[slot] = new Boss(this.bossImage, x, y, this.game);
                        break;
                    case 71:
                        this.sprites[slot] = new Boss(this.bossImage, x, y, this.game);
                        break;
                    case 72:
                        this.sprites[slot] = new Boss(this.bossImage, x, y, this.game);
                        break;
                    case 73:
                        this.sprites[slot] = new Boss(this.bossImage, x, y, this.game);
                        break;
                }
                return;
            }
        }
    }

    private EnemyManager() {
    }

    // 对 [p, r) 区间归并排序，已有序时跳过合并
    private static void mergeSort(Object[] items, int p, int r, ItemComparator2 cmp, Object[] temp) {
        int n;

        if ((n = r - p) <= 1) {
            return;
        }

        int q = p + (n >> 1);
        mergeSort(items, p, q, cmp, temp);
        mergeSort(items, q, r, cmp, temp);

        // If the left half's last item is not greater than the right half's first, the range is
        // already in order.
        if (cmp.compare(items[q - 1], items[q]) <= 0) {
            return;
        }

        int u = p;
        int v = q;
        int tj = 0;

        while ((u < q && v < r)) {
            // Ties take the left item, which keeps equal items in their original order.
            temp[tj++] = ((cmp.compare(items[u], items[v]) <= 0) ? items[u++] : items[v++]);
        }

        // At most one of these two copies moves anything, because one half is already used up. The
        // merged run then goes back into items[p..r).
        System.arraycopy(items, u, temp, tj, q - u);
        System.arraycopy(items, v, temp, tj, r - v);
        System.arraycopy(temp, 0, items, p, n);
    }

    public static void sort(Object[] items, ItemComparator2 cmp) {

        // An empty or one-item array returns at once.
        mergeSort(items, 0, items.length, cmp, new Object[items.length]);
    }

    // 按换行符和 maxWidth 像素行宽拆分文本
    public static String[] splitLines(String msg, int maxWidth, Font fnt) {
        // Returns an empty array when msg or fnt is null or msg is empty.
        byte atNewline = 0;
        Vector lineList = new Vector();

        if ((msg == null) || (fnt == null)) {
        } else {
            int count = 0;
            int len = msg.length();
            int start = 0;

            // With "ab\ncd" and a wide maxWidth, the first pass stops at the newline with count 2
            // and stores "ab". The next pass starts at 3, reaches the end, and stores "cd".
            while (start < len) {
                do {

                    if (msg.charAt(start + (count)) == '\n') {
                        atNewline = 1;
                        break;
                    }
                    count++;

                    if (count + start >= len) {
                        break;
                    }

                    if (msg.charAt(start + (count)) == '\n') {
                        atNewline = 1;
                        break;
                    }
                } while (fnt.substringWidth(msg, start, (count + 1)) < maxWidth);

                int end = ((len - start) <= count) ? len : start + count;
                String line = msg.substring(start, end);

                // Steps past the newline so it does not begin the next line. A newline at the
                // start of a pass gives an empty line.
                if (atNewline != 0) {
                    atNewline = 0;
                    end += 1;
                }
                lineList.addElement(line);
                count = 0;
                start = end;
            }
        }

        String[] res = new String[lineList.size()];

        lineList.copyInto(res);

        return res;
    }
}
