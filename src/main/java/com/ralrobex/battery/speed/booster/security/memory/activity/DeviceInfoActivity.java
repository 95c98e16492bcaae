/*
 * Lists device information groups in a RecyclerView and fills in the GPU group from a GL surface.
 * onCreate maps group keys to icons, adds a GLSurfaceView rendered by this activity, attaches the
 * adapter and starts DeviceInfoLoadTask. When the GL surface is created, the vendor and renderer
 * strings are read and copied into the first two entries of the "GPU" group in items, and
 * DeviceInfoRefreshRunnable is posted one second later. updateGpuInfo does nothing while items is
 * empty, so the GPU text appears only if the groups already exist by then.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.bean.InfoGroup;
import com.ralrobex.battery.speed.booster.security.memory.bean.InfoItem;
import com.ralrobex.battery.speed.booster.security.memory.util.EventLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class DeviceInfoActivity extends BaseActivity implements GLSurfaceView.Renderer {

    RecyclerView recyclerView;

    private Toolbar toolbar;
    private String glVendor;
    private String glRenderer;
    DeviceInfoAdapter adapter;
    private DeviceInfoLoadTask loadTask;

    /**
     * Holds InfoGroup objects, each with a key and a list of InfoItem entries.
     */
    List items = new ArrayList();
    /**
     * Maps each group key to its drawable id.
     */
    HashMap iconMap = new HashMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_info);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setVisibility(View.GONE);
        iconMap.put("BASIC", R.drawable.device_basic_info);
        iconMap.put("STORAGE", R.drawable.device_storage);
        iconMap.put("CPU", R.drawable.device_cpu);
        iconMap.put("GPU", R.drawable.device_gpu);
        iconMap.put("BATTERY", R.drawable.device_battery);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.actionbar_back);
        toolbar.setNavigationOnClickListener(new DeviceInfoCloseListener(this));
        setTitle(getString(R.string.device_info));
        // the GPU strings can only be read with a GL context, so a surface is added for it
        GLSurfaceView glSurfaceView = new GLSurfaceView(this);
        glSurfaceView.setRenderer(this);
        ViewGroup surfaceContainer = (ViewGroup) findViewById(R.id.temp_surface);
        surfaceContainer.addView(glSurfaceView);
        adapter = new DeviceInfoAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        loadTask = new DeviceInfoLoadTask(this);
        loadTask.execute(new Void[0]);
        EventLogger.logEvent(this, "deviceinfo", "null");
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // GLSurfaceView calls this on its own render thread, not the UI thread.
        glVendor = gl.glGetString(GL10.GL_VENDOR);
        glRenderer = gl.glGetString(GL10.GL_RENDERER);
        updateGpuInfo();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {

    }

    @Override
    public void onDrawFrame(GL10 gl) {

    }

    final void updateGpuInfo() {
        // Null or empty items means the groups are not loaded yet, and the GPU strings are not
        // written.
        if (items != null && !items.isEmpty()) {
            Iterator itemIter = items.iterator();

            while (itemIter.hasNext()) {
                InfoGroup item = (InfoGroup) itemIter.next();
                if (item.key.equals("GPU")) {
                    ((InfoItem) item.entries.get(0)).value = glVendor;
                    ((InfoItem) item.entries.get(1)).value = glRenderer;
                    if (adapter != null) {
                        // Posting on the RecyclerView moves the refresh onto the UI thread, one
                        // second later.
                        recyclerView.postDelayed(new DeviceInfoRefreshRunnable(this), 1000L);
                    }
                    // Only the first group keyed "GPU" is updated.
                    break;
                }
            }

        }
    }
}
