package com.lanvozo.andrognito.filesModule.ViewPagerFragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lanvozo.andrognito.Andrognito;
import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.backEnd.SecurePreferences;
import com.lanvozo.andrognito.backEnd.Utils;
import com.lanvozo.andrognito.filesModule.FileListAdapter;
import com.lanvozo.andrognito.filesModule.fileEncryption.AndrognitoFile;
import com.lanvozo.andrognito.filesModule.fileEncryption.EncryptedFile;
import com.lanvozo.andrognito.filesModule.fileEncryption.Events.FileEncryptDoneEvent;
import com.lanvozo.andrognito.filesModule.fileEncryption.Events.VaultLoadEvent;
import com.lanvozo.andrognito.filesModule.fileEncryption.Vault;
import com.lanvozo.andrognito.filesModule.fileEncryption.VaultHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Pager tab listing the vault's encrypted videos, as the music tab lists its audio files: the
 * vault's files whose name is among the database's video entries for the vault (the spoof vault in
 * stealth mode), in the order stored under VID_SORT. It reloads on pull-to-refresh, on vault load
 * and after the last file of an encryption batch.
 */
public class VideosFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private View layout;
    private ListView list;
    private SwipeRefreshLayout mSwipeLayout;
    private Vault vault;
    private int sortOrder;
    FileListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_videos, container, false);
        return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        vault = VaultHolder.getInstance().retrieveVault();
        list = (ListView) layout.findViewById(R.id.encList);
        mSwipeLayout = (SwipeRefreshLayout) layout.findViewById(R.id.swipe_container_videos);
        mSwipeLayout.setOnRefreshListener(this);
        SecurePreferences securePreferences = new SecurePreferences(getActivity(), "reg_check_new", "SECURE_PREFS_KEY_PLACEHOLDER", true);
        String sortOrderStr = securePreferences.getString("VID_SORT");
        if (sortOrderStr == null)
            securePreferences.put("VID_SORT", "0");
        else
            sortOrder = Integer.parseInt(sortOrderStr);
        new LoadFilesAsync().execute(vault);
    }

    @Override
    public void onRefresh() {
        new LoadFilesAsync().execute(vault);
    }

    public void onEventMainThread(VaultLoadEvent event) {
        new LoadFilesAsync().execute(vault);
    }

    public void onEventMainThread(FileEncryptDoneEvent event) {
        if (event.currentFile == event.totalFiles)
            new LoadFilesAsync().execute(vault);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    class LoadFilesAsync extends AsyncTask<Object, Void, List<EncryptedFile>> {

        @Override
        protected List<EncryptedFile> doInBackground(Object... params) {
            Vault vault = (Vault) params[0];
            List<EncryptedFile> encList = new ArrayList<>();
            if (vault == null) {
                return encList;
            }
            boolean stealth = Boolean.parseBoolean(new SecurePreferences(Andrognito.context, "reg_check_new", "SECURE_PREFS_KEY_PLACEHOLDER", true).getString("STEALTH"));
            String vaultName = stealth ? "__FakeVault__" : Utils.getActiveVault(false);
            ArrayList<String> filesFromDB = Utils.filesFromDBSel(vaultName, AndrognitoFile.TYPE_VID);
            List<EncryptedFile> filesFromFile;
            try {
                filesFromFile = vault.addListFiles();
            } catch (NullPointerException e) {
                return null;
            }
            for (EncryptedFile file : filesFromFile) {
                if (filesFromDB.contains(file.getFile().getName())) {
                    encList.add(file);
                }
            }
            if (sortOrder == 0)
                Collections.sort(encList, EncryptedFileComparator.getComparator(EncryptedFileComparator.NAME_SORT));
            else if (sortOrder == 1)
                Collections.sort(encList, EncryptedFileComparator.descending(EncryptedFileComparator.getComparator(EncryptedFileComparator.DATE_SORT)));
            else if (sortOrder == 2)
                Collections.sort(encList, EncryptedFileComparator.getComparator(EncryptedFileComparator.SIZE_SORT));
            else if (sortOrder == 3)
                Collections.sort(encList, EncryptedFileComparator.descending(EncryptedFileComparator.getComparator(EncryptedFileComparator.SIZE_SORT)));
            return encList;
        }

        @Override
        protected void onPostExecute(List<EncryptedFile> encList) {
            mSwipeLayout.setRefreshing(false);
            if (encList != null) {
                adapter = new FileListAdapter(Andrognito.context, encList);
                list.setAdapter(adapter);
            }
        }
    }
}
