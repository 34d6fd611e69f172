/*
 * Lists sticker packs from the shared PackIdHelper.allPacks store in one of two modes chosen by a
 * bundle argument: default packs only, with no create button and no menu, or the user's packs with
 * a search menu and a create button. Each resume rebuilds the filtered list and its adapter, then
 * a background task marks which packs are whitelisted and refreshes the adapter. New packs are
 * made by createPack from the picker and editor results handled in onActivityResult, and the
 * create dialog hands its fields to listener classes. Packs are saved back to the store on pause
 * and on destroy.
 */
package speedy.funnystickers.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.ads.AdManager;
import app.base.BaseFragment;
import app.stickers.PackIdHelper;
import app.stickers.StickerShareHelper;
import app.stickers.WhatsAppHelper;
import app.stickers.adapter.PackListAdapter;
import app.stickers.adapter.PackListViewHolder;
import app.util.Utils;

import app.stickers.fragments.CancelListener;
import app.stickers.fragments.CreatePackButtonListener;
import app.stickers.fragments.CreatePackClickListener;
import app.stickers.fragments.EditorActionListener;
import app.stickers.fragments.OpenSettingsListener;
import app.stickers.fragments.PackActionCallback;
import app.stickers.fragments.PackOpenCallback;
import app.stickers.listeners.VisibilityListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import speedy.funnystickers.R;
import speedy.funnystickers.activity.CreateOwnStickerActivity;
import speedy.funnystickers.activity.CustomStickerPackDetailsActivity;
import speedy.funnystickers.imagecropper.CropImageView;
import speedy.funnystickers.imagecropper.CropImageActivity;
import speedy.funnystickers.model.StickerPack;

/**
 * Also serves as the search listener for its own menu, and filterPacks lets a parent fragment
 * drive the same filter.
 */
public class FragStickerMakerList extends BaseFragment
        implements SearchView.OnQueryTextListener, VisibilityListener{


    public RecyclerView packList;
    public FloatingActionButton createPackButton;
    public LinearLayoutManager layoutManager;
    /**
     * Holds only the packs from PackIdHelper.allPacks that match the list mode; refreshPacks
     * clears and refills it, and the adapter is built on it.
     */
    public ArrayList<StickerPack> packs = new ArrayList<>();
    public PackLoadTask loadTask;

    public RelativeLayout listLayout;
    public LinearLayout emptyLayout;

    public PackListAdapter packAdapter;
    /**
     * Read from the arguments in initViews; it stays false when no arguments are given.
     */
    public boolean isDefaultPackList;

    /**
     * Keeps the edited sticker's uri while storage permission is requested;
     * onRequestPermissionsResult reads it back.
     */
    public Uri pendingUri;
    /**
     * Static, so these two are shared by every instance of this fragment; createPack reads them
     * for picker and editor results.
     */
    public static String pendingPackName;
    public static String pendingCreator;
    public AdManager adManager;
    /**
     * Both request codes lead to the settings dialog on denial; the read request asks for read and
     * write together.
     */
    private static final int PERMISSION_REQUEST_WRITE_STORAGE = 1;
    private static final int PERMISSION_REQUEST_READ_STORAGE = 2;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ownstickermakerlist;
    }

    @Override
    public void initViews() {

        setHasOptionsMenu(true);

        // Fills the shared store that refreshPacks filters and that onPause and onDestroy save.
        PackIdHelper.loadPacks(getActivity());
        AdView mAdView = getView().findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());

        adManager = new AdManager();
        // onPackClick shows this manager's ad before opening a pack.
        adManager.loadAd(getContext());

        listLayout = getView().findViewById(R.id.listLayout);
        packList = getView().findViewById(R.id.sticker_pack_list);
        emptyLayout = getView().findViewById(R.id.emptyLayout);

        createPackButton = getView().findViewById(R.id.fabCreatePack);
        createPackButton.setOnClickListener(new CreatePackButtonListener(this));

        if (getArguments() != null)
        {
            isDefaultPackList = getArguments().getBoolean(getString(R.string.txt_isLoadDefaultPackList),
                    false);

            // In default mode the list is read-only here: no create button and no search menu.
            if (isDefaultPackList)
            {
                createPackButton.hide();
                setHasOptionsMenu(false);
            }
        }
    }

    // Accessors used by the listener classes
    public static void openCreatePackDialog(FragStickerMakerList fragStickerMakerList) { fragStickerMakerList.showCreatePackDialog(); }

    public static AdManager getAdManager(FragStickerMakerList fragStickerMakerList) { return fragStickerMakerList.adManager; }

    public static void createPackFor(FragStickerMakerList fragStickerMakerList, String name, String creator, Uri uri) { fragStickerMakerList.createPack(name, creator, uri); }

    public static void openPackDetailsFor(FragStickerMakerList fragStickerMakerList, StickerPack pack) { fragStickerMakerList.openPackDetails(pack); }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        if (isVisible) {
            try {
                if (packAdapter != null) {
                    packAdapter.getFilter().filter("");
                }
            }catch (Exception e){

            }
        }
    }

    /**
     * Opening a pack goes through the ad manager with PackOpenCallback; if showing the ad throws,
     * the details screen opens directly.
     */
    public final PackListAdapter.OnPackSelectedListener onPackClick = pack -> {
        try {
            adManager.showAd(getActivity(), new PackOpenCallback(this, pack));
        }catch (Exception e){openPackDetails(pack);}
    };

    public PackListAdapter.PackListCallback onPackAction = new PackActionCallback(this);

    @Override
    public void onPause() {
        super.onPause();
        StickerShareHelper.savePacks(PackIdHelper.allPacks, getContext());
        if(loadTask != null && !loadTask.isCancelled())
        {
            loadTask.cancel(true);
        }

    }

    @Override
    public void onDestroy() {
        StickerShareHelper.savePacks(PackIdHelper.allPacks, getActivity());
        super.onDestroy();
    }

    /**
     * Computes whitelist flags off the main thread. The weak reference keeps a pending task from
     * holding a finished fragment in memory.
     */
    static class PackLoadTask extends AsyncTask<List<StickerPack>, Void, List<StickerPack>>
    {
        public final WeakReference<FragStickerMakerList> fragmentRef;

        public PackLoadTask(FragStickerMakerList fragment)
        {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public List<StickerPack> doInBackground(List<StickerPack>... lists)
        {
            // Only the first list passed to execute is used.
            List<StickerPack> packs = lists[0];
            FragStickerMakerList fragment = fragmentRef.get();
            // If the fragment is already gone, the packs come back unchanged.
            if(fragment != null)
            {
                for (StickerPack pack : packs)
                {
                    // The copy made in onResume is shallow, so these flags land on the same
                    // StickerPack objects the adapter shows.
                    boolean isWhitelisted = WhatsAppHelper.isWhitelisted(fragment.getActivity(), pack.identifier);
                    pack.setIsWhitelisted(isWhitelisted);
                }
            }
            return packs;
        }

        @Override
        public void onPostExecute(List<StickerPack> stickerPacks) {
            FragStickerMakerList fragment = fragmentRef.get();
            if(fragment != null)
            {
                fragment.packAdapter.notifyDataSetChanged();
            }
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        refreshPacks();

        loadTask = new PackLoadTask(this);
        // The task walks a copy: the next resume rebuilds the list while an earlier task may still walk it.
        loadTask.execute(new ArrayList<>(packs));
    }

    /**
     * Chooses how many preview images fit in a row from the measured width of the first visible
     * row. Example: a width of 1000 px with a 180 px cell gives 5 columns; 100 px gives 0, raised
     * to 1; 1500 px gives 8, capped at 5. The holder is null when the list is empty or not yet
     * laid out. The adapter is notified only on a change, because this runs on every global layout
     * and an unconditional refresh would trigger layout again.
     */
    public final void updateColumnCount()
    {
        int cellSize = getResources().getDimensionPixelSize(R.dimen.sticker_pack_list_item_preview_image_size);

        int position = layoutManager.findFirstVisibleItemPosition();

        PackListViewHolder holder = (PackListViewHolder) packList.findViewHolderForAdapterPosition(position);

        if(holder != null)
        {
            int columnCount = Math.max((holder.stickerContainer.getMeasuredWidth()) / cellSize, 1);
            if (columnCount > 5){
                columnCount = 5;
            }

            if(packAdapter.previewCount != columnCount)
            {
                packAdapter.previewCount = columnCount;
                packAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * A pack is kept when its isDefaultPack() equals the list mode, so the two modes never share a
     * pack.
     */
    public void refreshPacks()
    {
        packs.clear();
        for (StickerPack pack : PackIdHelper.allPacks)
        {
            if (isDefaultPackList == pack.isDefaultPack())
            {
                packs.add(pack);
            }
        }

        // An empty result swaps the list for the empty-state layout.
        if (packs.size() == 0)
        {
            listLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {

            listLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }

        packAdapter = new PackListAdapter(packs, onPackAction, onPackClick, getContext());
        packList.setAdapter(packAdapter);

        // layoutManager must be set before the first layout pass, because the listener below reads
        // it through updateColumnCount.
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        packList.setLayoutManager(layoutManager);
        // Runs after each layout, once row widths are known.
        packList.getViewTreeObserver().addOnGlobalLayoutListener(this::updateColumnCount);


    }

    /**
     * Builds a two-field dialog for the pack title and creator.
     */
    public final void showCreatePackDialog()
    {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
        alertBuilder.setTitle("Create New StickerDB Pack");
        alertBuilder.setMessage("Please specify title and creator for the pack.");

        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);

        EditText nameBox = new EditText(getActivity());
        nameBox.setLines(1);
        LinearLayout.LayoutParams nameLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are in pixels; the same params object is reused for the creator field below.
        nameLayout.setMargins(50, 0, 50, 10);

        nameBox.setLayoutParams(nameLayout);
        nameBox.setHint("Pack Name");
        nameBox.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        layout.addView(nameBox);

        EditText creatorBox = new EditText(getActivity());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            creatorBox.setAutofillHints("name");
        }
        creatorBox.setLines(1);

        creatorBox.setLayoutParams(nameLayout);
        creatorBox.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        creatorBox.setHint("Creator");
        layout.addView(creatorBox);

        alertBuilder.setView(layout);

        // The OK button gets no listener here and is wired after show(), because its Button only
        // exists once the dialog is shown. Setting the listener on the Button replaces the
        // dialog's own handler, which dismisses on click, so CreatePackClickListener decides when
        // to close the dialog it is given.
        alertBuilder.setPositiveButton("OK", null);
        alertBuilder.setNegativeButton("Cancel", new CancelListener(this));
        final AlertDialog dialog = alertBuilder.create();
        dialog.show();

        Button okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        okButton.setOnClickListener(new CreatePackClickListener(this,nameBox,
                creatorBox,dialog));


        // The keyboard action on the creator field is handed the same OK button.
        creatorBox.setOnEditorActionListener(new EditorActionListener(this,okButton));

    }

    public final void createPack(String name, String creator, Uri uri)
    {
        String id = UUID.randomUUID().toString();

        String trayImageFile = "";
        String publisherWebsite = "";
        String privacyPolicyWebsite = "";
        String licenseAgreementWebsite = "";

        StickerPack pack = new StickerPack(id, name, creator, uri, trayImageFile,
                publisherWebsite, privacyPolicyWebsite, licenseAgreementWebsite, getActivity(), false);

        // The pack is added only to the shared store; the visible list picks it up on the next
        // refreshPacks.
        PackIdHelper.allPacks.add(pack);

        Intent intent = new Intent(getActivity(), CustomStickerPackDetailsActivity.class);
        intent.putExtra(FragStickerMakerList.EXTRA_SHOW_UP_BUTTON, true);
        intent.putExtra(FragStickerMakerList.EXTRA_STICKER_PACK_ID, id);
        // The details screen is told the pack is new, along with its id and the up-button flag.
        intent.putExtra("isNewlyCreated", true);
        startActivity(intent);
    }

    /**
     * Packs are looked up by identifier in the details screen; no pack object is passed.
     */
    public final void openPackDetails(StickerPack pack)
    {
        Intent packInfoIntent = new Intent(getActivity(), CustomStickerPackDetailsActivity.class);

        packInfoIntent.putExtra(FragStickerMakerList.EXTRA_SHOW_UP_BUTTON, true);
        packInfoIntent.putExtra(FragStickerMakerList.EXTRA_STICKER_PACK_ID, pack.identifier);
        startActivity(packInfoIntent);
    }

    private static final int ADD_PACK = 200;
    /**
     * Extra keys shared with CustomStickerPackDetailsActivity intents.
     */
    public static final String EXTRA_STICKER_PACK_ID = "sticker_pack";
    public static final String EXTRA_SHOW_UP_BUTTON = "show_up_button";


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        final int PICKER_REQUEST = 2319;
        final int MULTI_PICKER_REQUEST = 3000;
        final int INTRO_REQUEST = 1114;

        if (requestCode == ADD_PACK)
        {
            // A cancel that carries data logs the validation error if one is present; any other
            // result, including a cancel with no data, shows the toast.
            if (data != null && resultCode == Activity.RESULT_CANCELED)
            {
                String error = data.getStringExtra("validation_error");
                if (error != null) {
                    Log.e("StickerPackList", "Validation failed:" + error);
                }
            }
            else
            {
                Toast.makeText(getContext(),"Show Ads",Toast.LENGTH_SHORT).show();
            }
        }
        else if (data != null && requestCode == PICKER_REQUEST)
        {
            Uri uri = data.getData();
            ContentResolver contentResolver = getContext().getContentResolver();
            // A persistable read grant keeps the picked uri readable beyond this session;
            // requireNonNull throws if the result carries no uri.
            contentResolver.takePersistableUriPermission(Objects.requireNonNull(uri),
                    Intent.FLAG_GRANT_READ_URI_PERMISSION);

            createPack(pendingPackName, pendingCreator, uri);
        }
        else if (requestCode == INTRO_REQUEST)
        {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
            boolean isAlreadyShown = prefs.getBoolean("isAlreadyShown", false);

            if (!isAlreadyShown)
            {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("isAlreadyShown",false);
                editor.apply();
            }
        }
        else if (requestCode == MULTI_PICKER_REQUEST)
        {

            if (data != null)
            {
                // Multiple selections arrive as ClipData, and each item becomes its own pack with
                // the same pending name and creator. A single selection falls back to getData.
                if (data.getClipData() != null)
                {
                    ClipData mClipData = data.getClipData();
                    for (int i = 0; i < mClipData.getItemCount(); i++)
                    {
                        ClipData.Item item = mClipData.getItemAt(i);
                        Uri uri = item.getUri();
                        ContentResolver contentResolver = getContext().getContentResolver();
                        contentResolver.takePersistableUriPermission(Objects.requireNonNull(uri),
                                Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        createPack(pendingPackName, pendingCreator, uri);
                    }
                }
                else
                {
                    Uri uri = data.getData();

                    ContentResolver contentResolver = getContext().getContentResolver();
                    contentResolver.takePersistableUriPermission(Objects.requireNonNull(uri),
                            Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    createPack(pendingPackName, pendingCreator, uri);
                }
            }
        }
        else if (requestCode == 203)
        {

            // The crop result is read before resultCode is checked.
            CropImageView.ActivityResult result = Utils.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK)
            {
                Uri resultUri = result.uri;

                // The cropped image uri and its shape go to the editor, whose result returns under
                // request 1000 below.
                Intent intent = new Intent(getActivity(), CreateOwnStickerActivity.class);
                intent.putExtra("resultUri", resultUri.toString());
                intent.putExtra("Shape", result.shape);
                startActivityForResult(intent, 1000);
            }
            else if (resultCode == CropImageActivity.RESULT_ERROR)
            {
                Exception error = result.error;
                Toast.makeText(getContext(), "Fail : " + error, Toast.LENGTH_SHORT).show();

            }
        }
        else if (requestCode == 1000)
        {
            // Cancelled or empty editor results are ignored.
            if(data == null || resultCode != Activity.RESULT_OK) return;

            Uri uri = data.getData();

            // Without read permission the uri is stashed in pendingUri and a combined read and
            // write request is made, with the read code; otherwise the pack is created at once.
            if(ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                pendingUri = uri;
                FragmentActivity activity = getActivity();
                if(ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            PERMISSION_REQUEST_READ_STORAGE);
                }

            } else {
                createPack(pendingPackName, pendingCreator, uri);
            }
        }
    }

    /**
     * Called by the parent tabs fragment. An exception, such as packAdapter still being null
     * before refreshPacks, is ignored.
     */
    public void filterPacks(String packName) {
        try {
            packAdapter.getFilter().filter(packName);
        }catch (Exception e){

        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Only the user-pack mode installs its own search menu.
        if (!isDefaultPackList)
        {
            inflater.inflate(R.menu.sticker_list_activity, menu);
            final MenuItem searchMenu = menu.findItem(R.id.ic_menu_search);
            SearchView searchView = (SearchView) searchMenu.getActionView();
            searchView.setQueryHint(getString(R.string.search));
            searchView.setMaxWidth(Integer.MAX_VALUE);
            searchView.setOnQueryTextListener(this);
        }


    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // Unguarded because the listener is only set once refreshPacks has built packAdapter in a
        // resumed fragment.
        packAdapter.getFilter().filter(newText);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An interrupted request answers with no results, as if cancelled.
        if(grantResults.length == 0) {
            return;
        }
        if(requestCode == PERMISSION_REQUEST_READ_STORAGE){
            // Only the first result is checked; in the combined request that is the read
            // permission.
            if(grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                createPack(pendingPackName, pendingCreator, pendingUri);
                return;
            }
            // Denied: the same request asked for write access too, so the settings dialog below is offered.
            requestCode = PERMISSION_REQUEST_WRITE_STORAGE;
        }
        if(requestCode == PERMISSION_REQUEST_WRITE_STORAGE){
            // A granted write permission needs no further step here.
            if(grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                return;
            }

            // A denial offers a dialog whose button runs OpenSettingsListener.
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                    .setPositiveButton("Let's Go", new OpenSettingsListener(this))
                    .create();

            alertDialog.setTitle("Notice!");
            alertDialog.setMessage("We've recognized you denied the storage access permission for this app.\n\nIn order for this app to work, storage access is required.");
            alertDialog.show();
        }
    }

}
