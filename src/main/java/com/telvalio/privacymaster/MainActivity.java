/*
 * Lists installed apps with a lock flag each and persists the set of locked apps through MyShare.
 * initData loads the saved ItemSave list. A worker thread then fetches all apps, marks those
 * matching a saved entry by name and package, and signals a main-thread handler that builds the
 * AppAdapter. Tapping a row flips its flag and adds or removes the matching saved entry before the
 * whole list is written back. The lock icon opens the password change screen, and the banner ad is
 * shown only once it loads.
 */
package com.telvalio.privacymaster;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.telvalio.privacymaster.adapter.AppAdapter;
import com.telvalio.privacymaster.item.ItemApp;
import com.telvalio.privacymaster.item.ItemSave;
import com.telvalio.privacymaster.until.MyShare;
import com.telvalio.privacymaster.until.OtherUntil;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, AppAdapter.AppClickResult {

    private RecyclerView rv;

    private ArrayList<ItemApp> arrApp;
    private ArrayList<ItemSave> arrSave;
    private MyShare myShare;
    private AppAdapter appAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initData();
        initView();
        AdView mAdView = findViewById(R.id.adView);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });
        mAdView.loadAd(new AdRequest.Builder().build());
    }

    private void initData() {
        myShare = new MyShare(this);
        arrSave = myShare.getArr();

        // The handler is created on the main thread, so handleMessage runs there. Even if the
        // worker finishes early, the message is handled only after onCreate returns, so initView
        // has already set rv.
        final Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                appAdapter = new AppAdapter(MainActivity.this, arrApp, MainActivity.this);
                rv.setAdapter(appAdapter);
                return true;
            }
        });

        new Thread(new Runnable() {
            @Override
            public void run() {
                arrApp = OtherUntil.getAll(MainActivity.this);
                // Each saved entry marks at most the first app with the same name and package.
                // Saved entries with no installed match stay in arrSave untouched.
                if (arrSave.size() > 0) {
                    for (ItemSave s : arrSave) {
                        for (int i = 0; i < arrApp.size(); i++) {
                            if (s.getAppName().equals(arrApp.get(i).getAppName()) &&
                                    s.getPkg().equals(arrApp.get(i).getPkg())) {
                                arrApp.get(i).setLock(true);
                                break;
                            }
                        }
                    }
                }
                // The message content is unused. It is sent only after arrApp is fully built and
                // marked.
                handler.sendEmptyMessage(1);
            }
        }).start();
    }

    private void initView() {
        ImageView imLock = findViewById(R.id.im_lock);
        imLock.setOnClickListener(this);
        imLock.setColorFilter(Color.WHITE);

        rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    // toggle the lock of an app and add or remove it from the saved list
    @Override
    public void onItemClick(int pos) {
        arrApp.get(pos).setLock(!arrApp.get(pos).isLock());
        appAdapter.setSelectedPos(pos);
        appAdapter.notifyDataSetChanged();
        // Unlocking removes only the first saved entry matching both package and name. Locking
        // appends without a duplicate check, relying on the flag having just been false.
        if (!arrApp.get(pos).isLock()) {
            for (int i = 0; i < arrSave.size(); i++) {
                if (arrSave.get(i).getPkg().equals(arrApp.get(pos).getPkg()) &&
                        arrSave.get(i).getAppName().equals(arrApp.get(pos).getAppName())) {
                    arrSave.remove(i);
                    break;
                }
            }
        } else {
            arrSave.add(new ItemSave(arrApp.get(pos).getAppName(), arrApp.get(pos).getPkg()));
        }

        // save data
        myShare.putArr(arrSave);
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, ChangePassActivity.class));
    }
}
