/*
 * Drives a resident mob that walks a fixed list of waypoints from its role's profile, going to a
 * work point by day and a home point by evening. Each server tick (method_5958) passes through an
 * ordered chain of early exits: frozen or disabled, sleeping and waking, the conversation pause,
 * vessel riding, sidestepping, the work cycle, arrival handling, and finally waypoint steering
 * with door opening and stuck detection. The route cursor, the yield target and the activity text
 * are shared by that chain, the wake-up override and save/load. Role and activity are tracked
 * strings, so both sides of the game can read them.
 */
package island.residents;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1277;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1314;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1376;
import net.minecraft.class_1409;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2244;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2349;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3532;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_7;

public class ResidentEntity extends class_1314 {
    /**
     * Both entries get their defaults in method_5693. The role is the key into
     * ResidentData.PEOPLE, and activity(String) only writes the activity when its text actually
     * changes.
     */
    public static final class_2940<String> ROLE = class_2945.method_12791(ResidentEntity.class, class_2943.field_13326);
    public static final class_2940<String> ACTIVITY = class_2945.method_12791(ResidentEntity.class, class_2943.field_13326);
    /**
     * The resident's 27-slot goods store. It is saved under "Stock", read by ResidentJobs.count
     * and consume, and dropped slot by slot on death.
     */
    public final class_1277 stock = new class_1277(27);
    private boolean goingHome;
    /**
     * cursor indexes the profile route, and -1 means the next tick picks the nearest waypoint
     * again. stuckTicks grows by 20 at each 20-tick check in which the resident barely moved.
     */
    private int cursor = -1; private int stuckTicks;
    private int modeTicks;
    /**
     * lastCheck is the position sampled at the previous 20-tick check. interactUntil and
     * yieldUntil are game-time deadlines, and yieldTarget is non-null only while a sidestep is in
     * progress.
     */
    private class_243 lastCheck = class_243.field_1353; private long interactUntil; private class_243 yieldTarget; private long yieldUntil;
    /**
     * lastWaypoint starts at -2, which no cursor value can equal, so the first steering tick
     * always resets waypointTicks.
     */
    private int waypointTicks; private int lastWaypoint = -2;
    public long visitsHome; public long visitsWork; public int stepsWalked; public int jobCursor = -1; public boolean testFrozen=false; public boolean scheduleOverride=false; public boolean overrideHome=false;

    public ResidentEntity(class_1299<? extends class_1314> type, class_1937 world) {
        super(type, world); this.field_6207 = new ResidentMoveControl(this); this.method_5971();
        this.method_5952(false); this.method_5941(class_7.field_18, -1f); this.method_5941(class_7.field_9, -1f); this.method_5941(class_7.field_3, -1f);
        if (this.field_6189 instanceof class_1409 nav) { nav.method_6363(true); nav.method_35139(true); }
        this.method_49477(0.6f);
    }

    public static class_5132.class_5133 attributes() { return class_1308.method_26828().method_26868(class_5134.field_23716,24).method_26868(class_5134.field_23719,.4).method_26868(class_5134.field_23717,32); }

    @Override protected void method_5693() { super.method_5693(); this.field_6011.method_12784(ROLE, ""); this.field_6011.method_12784(ACTIVITY, "准备值班"); }
    @Override protected void method_5959() {
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(7, new class_1361(this, class_1657.class, 5f));
        this.field_6201.method_6277(8, new class_1376(this));
    }
    public String role() { return field_6011.method_12789(ROLE); }
    public String activity() { return field_6011.method_12789(ACTIVITY); }
    public void activity(String value) { if (!value.equals(activity())) field_6011.method_12778(ACTIVITY, value); }
    public ResidentData.Profile profile() { return ResidentData.PEOPLE.get(role()); }
    /**
     * Formats as cursor/route size, then the current waypoint. For example, "3/10 " is followed by
     * the fourth point; with no profile the size shows 0 and nothing follows.
     */
    public String routeDebug() { return cursor+"/"+(profile()==null?0:profile().route().size())+" "+(cursor>=0&&profile()!=null?profile().route().get(cursor):""); }
    public void resetRoute() { cursor=-1; }

    /**
     * The sleeping flag is captured before super runs. The resident is moved onto the home point
     * only if it was asleep, home lies within 4 blocks of the bed centre (squared distance 16), a
     * 0.6-wide, 1.8-tall box there has no block collision, and no awake living entity is inside
     * that box. The cursor resets either way.
     */
    @Override public void method_18400() {
        var world = method_37908();
        boolean sleeping = this.method_6113();
        super.method_18400();
        ResidentData.Profile prof = profile();
        if (sleeping && prof != null && world instanceof class_3218 server) {
            class_243 exit=prof.home();
            class_238 clear=new class_238(exit.field_1352-.3,exit.field_1351+.001,exit.field_1350-.3,exit.field_1352+.3,exit.field_1351+1.8,exit.field_1350+.3);
            if (exit.method_1025(class_243.method_24953(prof.bed()))<=16&&!server.method_20812(this,clear).iterator().hasNext()&&server.method_8333(this,clear,e->e instanceof class_1309 living&&e.method_5805()&&!living.method_6113()).isEmpty()) {
                method_5808(exit.field_1352,exit.field_1351,exit.field_1350,method_36454(),method_36455());
            }
            cursor=-1;
        }
    }

    public void configure(String role) {
        // The role must be a key in ResidentData.PEOPLE, because the profile is used without a
        // null check to build the "name · title" display name.
        field_6011.method_12778(ROLE, role); var prof = profile(); method_5665(class_2561.method_43470(prof.name()+" · "+prof.title())); this.method_5880(true); this.method_5971();
    }
    public void pauseForConversation() {
        if(this.method_6113())this.method_18400();
        // The 200-tick deadline is what method_5958 checks to keep the resident talking.
        // Horizontal velocity is zeroed, but vertical velocity is kept, so a falling resident
        // still falls.
        this.interactUntil=this.method_37908().method_8510()+200; this.method_5942().method_6340();
        this.method_18800(0,this.method_18798().field_1351,0); this.activity("交谈与接待");
    }

    @Override protected class_1269 method_5992(class_1657 player, class_1268 hand) {
        if (hand != class_1268.field_5808) return class_1269.field_5811;
        // Only the server side pauses the resident and opens the screen. The returned result
        // differs by side.
        if (!method_37908().field_9236 && player instanceof class_3222 serverPlayer) { pauseForConversation(); ResidentNetwork.open(serverPlayer,this); }
        return class_1269.method_29236(method_37908().field_9236);
    }

    @Override public boolean method_5974(double distance) { return false; }
    @Override protected void method_5958() {
        super.method_5958(); ResidentData.Profile prof = profile(); if (prof == null) { return; }
        if (!(method_37908() instanceof class_3218 world) || !Residents.enabled(world) || testFrozen) { return; }
        // A sleeper stays in bed from day time 14000 onward (for example 23000), or while home is
        // forced. At 500, for example, it wakes up and the tick continues.
        if (this.method_6113()) { if(world.method_8532()%24000>=14000||overrideHome)return; this.method_18400(); activity("起床"); }
        if (world.method_8510()<this.interactUntil) { activity("交谈与接待"); return; }
        if (ResidentVessels.tickAboard(this)) return;
        if (this.yieldTarget!=null&&world.method_8510()<this.yieldUntil) { this.field_6189.method_6340(); if(!horizontalClose(this.yieldTarget,.08))this.method_5962().method_6239(this.yieldTarget.field_1352,this.yieldTarget.field_1351,this.yieldTarget.field_1350,0.6); activity("侧身让行"); return; } else this.yieldTarget=null;
        // Day time is taken modulo 24000. Home spans 11000 through 23999 and 0 through 999, so
        // 12000 or 500 mean home and 5000 means work, unless scheduleOverride forces overrideHome.
        boolean home = scheduleOverride?overrideHome:world.method_8532() % 24000 >= 11000 || world.method_8532() % 24000 < 1000;
        // When the schedule flips or the cursor is invalid, the cursor restarts at the nearest
        // waypoint and navigation is stopped.
        if (home != this.goingHome || cursor < 0) { this.goingHome = home; cursor = prof.route() == null ? 0 : nearest(prof.route()); method_5942().method_6340(); this.stuckTicks=0; }
        class_243 destination = home ? prof.home() : prof.work(); if (ResidentWorkCycle.tick(this,world,home)) return;
        // Arrival means within 0.45 horizontally and 0.6 vertically. The cursor is pinned to the
        // end just reached, 0 at home and the last index at work; with no route, work gives -1,
        // which forces a recompute on the next tick.
        if (horizontalClose(destination,.45) && Math.abs(method_23318()-destination.field_1351)<.6) {
            this.method_5942().method_6340(); cursor = home ? 0 : (prof.route() == null ? 0 : prof.route().size()) - 1;
            // Every 20 ticks, a resident standing at its destination steps aside if a walking or
            // blocked resident is within 1.2 of its box.
            if(field_6012%20==0&&yieldForTraffic(world,destination,true))return;
            if (home) { visitsHome++; activity(world.method_8532()%24000>=14000?"准备睡眠":"在家休息");
                // The bed is tried only from 14000, within 4 blocks of the bed centre, and while
                // the bed block is still there.
                if(world.method_8532()%24000>=14000&&this.method_5707(class_243.method_24953(prof.bed()))<16&&world.method_8320(prof.bed()).method_26204() instanceof class_2244)beginBed(world,prof); }
            else { visitsWork++; activity("岗位工作"); if(field_6012 % 100 == 0)ResidentJobs.tick(this,world); }
            return;
        }
        // Index 0 is the home end, since going home walks the cursor down and arriving home sets
        // it to 0.
        List<class_243> pts = prof.route(); if(pts==null||pts.isEmpty()){ activity("等待路线检查"); return; } int direction=home?-1:1;
        while(cursor>=0&&cursor<pts.size()&&reachedWaypoint(pts,cursor))cursor+=direction;
        cursor=class_3532.method_15340(cursor,0,pts.size()-1);
        class_243 waypoint=pts.get(cursor);
        if(lastWaypoint==cursor)waypointTicks++;else{lastWaypoint=cursor;waypointTicks=0;}
        // After more than 40 ticks on the same waypoint, the non-idle yield steps aside only for
        // residents whose role sorts lower. Of two blocked residents with different roles, just
        // one moves.
        if(waypointTicks>40&&yieldForTraffic(world,waypoint,false)){waypointTicks=0;return;}
        if(!world.method_22340(class_2338.method_49638(waypoint))){this.method_5942().method_6340();activity("等待前方区域加载");return;}
        openNearbyDoors(world); if(!steerWaypoint(world,pts,cursor)){activity("通道受阻，等待让行");return;}
        activity(home ? "沿路回家" : "沿路去岗位");
        // Moving less than about 0.09 blocks (squared 0.008) per 20 ticks adds 20, so 5 still
        // checks reach 100. stepsWalked counts moving checks, not blocks.
        if (field_6012 % 20 == 0) { if(lastCheck.method_1025(this.method_19538())<.008)stuckTicks+=20;else {stepsWalked++;this.stuckTicks=0;} lastCheck=this.method_19538(); if(stuckTicks>=100){field_6189.method_6340();activity("通道受阻，等待让行");} }
    }

    private boolean horizontalClose(class_243 point,double radius){double dx=method_23317()-point.field_1352,dz=method_23321()-point.field_1350;return dx*dx+dz*dz<(radius*radius);}
    /**
     * True at both ends and wherever the heading changes, tested by the 2D cross product. For
     * example, (0,0)→(1,0)→(2,0) gives 0, which is not a turn, while (0,0)→(1,0)→(1,1) gives 1.
     */
    private static boolean turn(List<class_243>points,int i){if(i<=0||i>=points.size()-1)return true;class_243 a=points.get(i).method_1020(points.get(i-1)),b=points.get(i+1).method_1020(points.get(i));double cross=a.field_1352*b.field_1350-a.field_1350*b.field_1352;return Math.abs(cross)>.001;}
    /**
     * The tolerance is 0.10 horizontally at turns, 0.12 on straight runs, and 0.08 vertically.
     */
    boolean reachedWaypoint(List<class_243>points,int i){return horizontalClose(points.get(i),turn(points,i)?.10:.12)&&Math.abs(method_23318()-points.get(i).field_1351)<.08;}
    /**
     * Bypasses the navigator and drives the move control straight at the point. It fails if the
     * point is unloaded, 3 or more blocks away (squared 9), or if a body-sized box there collides.
     * Speed drops to 0.25 within 0.35 of a turn.
     */
    boolean steerWaypoint(class_3218 world,List<class_243>points,int i){class_243 waypoint=points.get(i);field_6189.method_6340();if(!world.method_22340(class_2338.method_49638(waypoint))||waypoint.method_1025(this.method_19538())>=9||world.method_20812(this,new class_238(waypoint.field_1352-.299,waypoint.field_1351+.001,waypoint.field_1350-.299,waypoint.field_1352+.299,waypoint.field_1351+1.799,waypoint.field_1350+.299)).iterator().hasNext())return false;double speed=turn(points,i)&&horizontalClose(waypoint,.35)?.25:.85;method_5962().method_6239(waypoint.field_1352,waypoint.field_1351,waypoint.field_1350,speed);return true;}
    /**
     * When idle, it yields to walking or blocked residents within 1.2; otherwise only to
     * lower-sorted roles within 0.8. It tries four 0.9-block sidesteps, perpendicular to the main
     * travel axis first. Each is sampled at ten points, which must have a clear body box, solid
     * floor just below and no fluid, and the target must hold no living entity. The first valid
     * one becomes a 60-tick yield target.
     */
    private boolean yieldForTraffic(class_3218 world,class_243 next,boolean idle){List<ResidentEntity>near=world.method_18023(Residents.TYPE,method_5829().method_1014(idle?1.20:.80),other->other!=this&&!other.method_6113()&&other.method_5805()&&(idle?(other.activity().contains("沿路")||other.activity().contains("受阻")):role().compareTo(other.role())>0));if(near.isEmpty())return false;double dx=Math.abs(next.field_1352-method_23317()),dz=Math.abs(next.field_1350-method_23321());int[][]dirs=dz>=dx?new int[][]{{1,0},{-1,0},{0,1},{0,-1}}:new int[][]{{0,1},{0,-1},{1,0},{-1,0}};for(int[]dir:dirs){class_243 step=method_19538().method_1031(dir[0]*.9,0,dir[1]*.9);boolean clear=true;for(int i=1;i<=10;i++){class_243 p=method_19538().method_35590(step,i/10.0);class_238 body=new class_238(p.field_1352-.30,p.field_1351+.001,p.field_1350-.30,p.field_1352+.30,p.field_1351+1.8,p.field_1350+.30);class_238 floor=new class_238(p.field_1352-.29,p.field_1351-.025,p.field_1350-.29,p.field_1352+.29,p.field_1351+.001,p.field_1350+.29);if(world.method_20812(this,body).iterator().hasNext()||!world.method_20812(this,floor).iterator().hasNext()||!world.method_8316(class_2338.method_49638(p)).method_15769()){clear=false;break;}}if(!clear||!world.method_8333(this,new class_238(step.field_1352-.30,step.field_1351,step.field_1350-.30,step.field_1352+.30,step.field_1351+1.8,step.field_1350+.30),entity->entity instanceof class_1309).isEmpty())continue;yieldTarget=step;yieldUntil=world.method_8510()+60;method_5962().method_6239(step.field_1352,step.field_1351,step.field_1350,.60);activity("侧身让行");return true;}return false;}
    /**
     * Sleeps only when the bed state's flag is false and no sleeping living entity is within 1
     * block around the bed.
     */
    private void beginBed(class_3218 world,ResidentData.Profile prof){var state=world.method_8320(prof.bed());boolean occupied=state.method_11654(class_2244.field_9968),sleeper=!world.method_8333(this,new class_238(prof.bed()).method_1014(1.0),e->e instanceof class_1309 living&&living.method_6113()).isEmpty();if(!occupied&&!sleeper){method_18403(prof.bed());activity("睡眠");}}

    /**
     * Compares squared distances. A tie keeps the earlier index, and an empty path returns 0.
     */
    private int nearest(List<class_243> path) { int best = 0; double min = Double.MAX_VALUE; for (int i = 0; i < path.size(); i++) { double d = method_5707(path.get(i)); if (d < min) { min = d; best = i; } } return best; }
    void openNearbyDoors(class_3218 world) {
        // Scans the 3×3×2 block area from one below-side corner at foot level to one block up.
        // Qualifying closed doors are opened through the block and recorded with ResidentDoors.
        for (class_2338 pos : class_2338.method_10097(method_24515().method_10069(-1, 0, -1), method_24515().method_10069(1, 1, 1))) {
            var state = world.method_8320(pos);
            if (state.method_26204() instanceof class_2323 door && door.method_51169().comp_1471() && !state.method_11654(class_2323.field_10945)) { door.method_10033(this, world, state, pos, true); ResidentDoors.remember(world,pos); }
            else if (state.method_26204() instanceof class_2349 && state.method_28498(class_2349.field_11026) && !state.method_11654(class_2349.field_11026) && !state.method_11654(class_2349.field_11021)&&!isLiftGate(pos)) world.method_8501(pos, state.method_11657(class_2349.field_11026, true));
        }
    }
    /**
     * A gate in the column x -275, z 135, at any height, is never opened by residents.
     */
    private static boolean isLiftGate(class_2338 p){return p.method_10263()==-275&&p.method_10260()==135;}

    @Override public void method_5652(class_2487 tag) {
        // The cursor is saved here, but loading ignores it and sets -1, so the route resumes from
        // the nearest waypoint.
        super.method_5652(tag); tag.method_10582("ResidentId", role()); tag.method_10582("Activity", activity()); tag.method_10566("Stock",stock.method_7660()); tag.method_10556("GoingHome",goingHome); tag.method_10569("RouteCursor",cursor); tag.method_10569("WalkSteps",stepsWalked); tag.method_10544("HomeVisits",visitsHome); tag.method_10544("WorkVisits",visitsWork);
    }
    @Override public void method_5749(class_2487 tag) {
        // Unknown ids are not configured, so the role keeps its empty default and profile() stays
        // null, which makes the tick do nothing.
        super.method_5749(tag); String id = tag.method_10558("ResidentId"); if (ResidentData.PEOPLE.containsKey(id)) configure(id); field_6011.method_12778(ACTIVITY, tag.method_10558("Activity")); stock.method_7659(tag.method_10554("Stock",10)); goingHome=tag.method_10577("GoingHome"); cursor=-1; stepsWalked=tag.method_10550("WalkSteps"); visitsHome=tag.method_10537("HomeVisits"); visitsWork=tag.method_10537("WorkVisits");
    }
    /**
     * Records the death in the ledger under the role, then drops each non-empty stock slot before
     * the normal death handling.
     */
    @Override public void method_6078(class_1282 source) { if(method_37908() instanceof class_3218 world){IslandLedger.get(world).dead(role());for(int i=0;i<stock.method_5439();i++)if(!stock.method_5438(i).method_7960())method_5775(stock.method_5441(i));}super.method_6078(source); }
}
