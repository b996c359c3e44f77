/*
 * Drives an AR furniture screen: it fetches tag types and model lists from the API, builds search
 * query parameters from filter choices, downloads model archives with Fetch, unpacks each into a
 * folder named by model ID and hands the folder to the view. Network and unpack work runs on io
 * threads, and results are observed on the main thread. The shared state is modelsById, selectedId
 * and queryParams. setSelectedModel must register a model before loadFurniture or
 * loadMaterialFiles can find it, and updateFilters must run before searchModels for filter changes
 * to reach the request. Queued downloads run one at a time through next, downloadNextModel and
 * ModelDownloadObserver.
 */
package app.similar;

import com.squareup.moshi.JsonAdapter;

import com.tonyodev.fetch2.AbstractFetchListener;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.Request;
import app.network.api.ApiManager;
import app.tutorial.placement.PlacementType;
import app.cyrevia.SavedRoom;
import common.util.KeyboardUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.calvevik.artyhome.ArtyHomeApplication;
import com.calvevik.artyhome.R;
import com.calvevik.artyhome.models.dto.ARModel;
import com.calvevik.artyhome.models.dto.Links;
import com.calvevik.artyhome.models.dto.TagDetail;
import com.calvevik.artyhome.models.dto.TagType;
import com.calvevik.artyhome.mvp.filters.armodels.FiltersArModelContract;
import com.calvevik.artyhome.mvp.ixrizo.model.ArtyModel;
import com.calvevik.artyhome.mvp.ixrizo.model.RoomAssetsContainer;
import com.jalrator.mytymodule.network.ErrorHandler;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import moe.banana.jsonapi2.Document;

public class IxriZoPresenter implements ArModelContract {
    /**
     * Receives every result and error; its context also supplies the files directory, the
     * connectivity service and the media scanner context.
     */
    public final SearchResultsView view;
    /**
     * ID of the model being worked on; set by loadFurniture and setSelectedModel and copied into
     * each ArtyModel built for display.
     */
    public String selectedId;
    /**
     * Name of the archive being downloaded, replaced with a new timestamped name on every fresh
     * download.
     */
    public String fileName;
    /**
     * Root of the model cache: archives land directly in it and each model unpacks into a
     * subfolder named after its ID.
     */
    public String cachePath;
    public Fetch downloadManager;
    /**
     * Current filter choices; updateFilters turns them into queryParams, while searchModels reads
     * only their count.
     */
    public FiltersArModelContract.FilterData filterData = new FiltersArModelContract.FilterData();
    /**
     * Query sent by searchModels; the keys written here are filter[name], filter[tags],
     * filter[color] and filter[tag_names].
     */
    public Map<String, String> queryParams = new HashMap<>();
    public String selectedName;
    public boolean isUploading;
    public ARModel currentModel;
    public RoomAssetsContainer roomAssets;
    public boolean hasPendingModels;
    /**
     * Furniture IDs still to download; downloadNextModel fetches the head, and
     * ModelDownloadObserver removes it once unpacking finishes.
     */
    public ArrayList<String> pendingIds;
    /**
     * Fallback names for loadFurniture; loadMaterialFiles adds an entry for each furniture ID it
     * shows.
     */
    public HashMap<String, String> namesById = new HashMap<>();
    /**
     * Holds search, model-list and unpack subscriptions; searchModels clears it, which disposes
     * all of them, including an unpack that is still running.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public IxriZoPresenter(SearchResultsView displayModels) {
        // Download client: two concurrent downloads, logging enabled, namespaced per presenter instance.
        Context context = displayModels.getContext();
        String name = "Main" + System.currentTimeMillis();
        this.downloadManager = new Fetch.Builder(context, name).setDownloadConcurrentLimit(2).enableLogging(true).build();
        // The cache lives in internal files storage rather than the cache directory; downloadModel
        // keeps its size bounded itself.
        this.cachePath = displayModels.getContext().getFilesDir().getPath();
        this.view = displayModels;
    }

    /**
     * Returned by getSelectedModel; only loadFurniture assigns it, and setSelectedModel does not.
     */
    public ARModel selectedModel;
    public ArrayList<TagType> tagTypes;
    public TagType selectedTagType;
    /**
     * Starts true, and after each page it records whether the server's next link is non-empty.
     */
    public boolean hasNextPage = true;
    public Links links;
    /**
     * Models by ID; setSelectedModel adds an entry only when the ID is absent, so the first object
     * stored for an ID is kept.
     */
    public HashMap<String, ARModel> modelsById = new HashMap<>();

    /**
     * Fetches tag types and then the model list only on the first call or when refresh is set;
     * later calls without refresh do nothing, because tagTypes stays set.
     */
    public void loadModels(boolean refresh) {

        if (tagTypes == null || refresh) {
            view.showProgress();

            // The two requests are chained: the models request starts only after tag types arrive,
            // and the first tag type becomes the selected one.
            Observable tagsObservable = ApiManager.INSTANCE.getProjectsService().fetchFurnitureTagTypes()
                    .subscribeOn(Schedulers.io())
                    .flatMap(tagTypes -> {
                        this.tagTypes = tagTypes;
                        // An empty tag list makes get(0) throw inside flatMap, which ends the
                        // stream with an error instead of showing models.
                        this.selectedTagType = this.tagTypes.get(0);
                        return ApiManager.INSTANCE.getIxriZoService().getModelsArcore();
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());

            RxDisposableObserver observer = new RxDisposableObserver(errorHandler) {

                @Override
                public void onNext(Object o) {
                    // The chain is declared as a raw Observable, so the item arrives as Object and
                    // is cast to the JSON:API document.
                    Document<ARModel> results = (Document<ARModel>) o;
                    // Links are read first so hasNextPage is current before the view reacts to the
                    // results.
                    readLinks(results);
                    view.showNoResults(results.asArrayDocument().size() == 0, hasActiveFilters());
                    ArrayList<ARModel> data = new ArrayList<>();
                    for (int i = 0; i < results.asArrayDocument().size(); i++) {
                        data.add(results.asArrayDocument().get(i));
                    }
                    // Items are copied into a list in server order and shown under the selected
                    // tag type.
                    view.showModelsByTag(data, selectedTagType);
                }

                @Override
                public void onComplete() {
                    // Progress is hidden on completion here, while searchModels hides it as soon
                    // as the first page arrives.
                    view.hideProgress();
                }
            };
            tagsObservable.subscribe(observer);
            // Registered in the same container that searchModels calls clear() on before it
            // starts its own request.
            disposables.add(observer);
        }
    }

    /**
     * Each branch hides progress before showing a dialog or message, so a failed request does not
     * leave the progress indicator on screen.
     */
    public ErrorHandler errorHandler = new ErrorHandler() {
        @Override
        public void onNetworkError() {
            view.hideProgress();
            view.showInternetConnectionDialog();
        }

        @Override
        public void onError(String message) {
            view.hideProgress();
            view.showMessage(message, "", "");
        }

        @Override
        public void onUnknownError(String message, String title, String buttonText) {
            view.hideProgress();
            view.showMessage(message, title, buttonText);
        }
    };

    /**
     * A model without a name is treated as a stub: its full record is fetched by ID and then
     * downloaded; a named model is downloaded as given.
     */
    public void loadModel(ARModel furniture, boolean downloadingFromQueue) {
        if (TextUtils.isEmpty(furniture.getName())) {
            // The ID must parse as an integer; a non-numeric ID throws NumberFormatException here,
            // before any request is made.
            ApiManager.INSTANCE.getIxriZoService().getArModel(Integer.parseInt(furniture.getId())).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new RxDisposableObserver(errorHandler) {
                @Override
                public void onNext(Object o) {
                    ARModel activeModel = (ARModel) o;
                    downloadModel(activeModel, downloadingFromQueue);
                }

                @Override
                public void onComplete() {
                    /* noop */
                }
            });
        } else {
            downloadModel(furniture, downloadingFromQueue);
        }
    }

    /**
     * Precondition: loadFurniture must have succeeded first.
     */
    public ARModel getSelectedModel() {
        if (selectedModel == null) {
            throw new RuntimeException("Selected model can't be null, you must select it first");
        }
        return selectedModel;
    }

    /**
     * The request uses the queryParams field, not the argument; the argument only supplies the
     * filter count for the subtitle, so updateFilters must run first when filters change.
     */
    public void searchModels(FiltersArModelContract.FilterData filterData) {
        Log.d("Alex Sample", "GetFiltered models " + queryParams);

        view.showProgress();
        // Clearing disposes every earlier subscription in the container, so results of a previous
        // search or model load cannot overwrite these.
        disposables.clear();
        Observable<Document<ARModel>> modelsObservable  = ApiManager.INSTANCE.getIxriZoService()
                .getModelsFiltered(queryParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        RxDisposableObserver observer = new RxDisposableObserver(errorHandler) {

            @Override
            public void onNext(Object o) {
                Document<ARModel> results = (Document<ARModel>) o;
                view.hideProgress();
                ArrayList<ARModel> data = new ArrayList<>();
                for (int i = 0; i < results.asArrayDocument().size(); i++) {
                    data.add(results.asArrayDocument().get(i));
                }
                // The subtitle shows the argument's filter count, which can differ from the
                // filterData field when another object is passed.
                view.showSubtitle(String.valueOf(filterData.getFilterCount()));
                view.showModels(data);
                view.showNoResults(data.size() == 0, hasActiveFilters());
                readLinks(results);

            }

            @Override
            public void onComplete() {

            }
        };

        modelsObservable.subscribe(observer);
        disposables.add(observer);
    }

    /**
     * Counts query keys other than the search text, assets and company filters. For filter[name]
     * plus filter[tags] the count is 2 - 1 = 1, so filters are active; filter[name] alone gives 0.
     */
    public boolean hasActiveFilters() {
        int activeFilters = queryParams.size();
        if (queryParams.containsKey("filter[name]")) {
            activeFilters--;
        }
        if (queryParams.containsKey("filter[assets]")) {
            activeFilters--;
        }
        if (queryParams.containsKey("filter[company_name]")) {
            activeFilters--;
        }

        return activeFilters > 0;
    }

    /**
     * A null or empty list clears the furniture filter; in both cases the query is rebuilt and the
     * search runs again.
     */
    public void filterByTags(ArrayList<TagDetail> checkedIds) {
        if (checkedIds != null && !checkedIds.isEmpty()) {
            filterData.setFurniture(checkedIds);
        } else {
            filterData.setFurniture(null);
        }
        updateFilters(filterData);
        searchModels(filterData);
    }

    public void updateFilters(FiltersArModelContract.FilterData data) {
        // The map is rebuilt from scratch, keeping only the search text. Styles, brands, materials
        // and furniture are joined in that order with commas into one filter[tags]. Styles "1,2"
        // and brands "5" give "1,2,5". Color gets its own key.
        String searchText = queryParams.get("filter[name]");
        // Clearing also drops filter[tag_names] set by filterByTag and any earlier color, so only
        // the current filterData and the search text survive.
        queryParams.clear();
        if (searchText != null) {
            queryParams.put("filter[name]", searchText);
        }
        String tagsQuery;

        if (!TextUtils.isEmpty(data.getStylesIndexed())) {
            // Right after the clear this key is absent, so the styles value always starts the
            // joined string.
            tagsQuery = queryParams.get("filter[tags]");
            if (tagsQuery == null) {
                tagsQuery = data.getStylesIndexed();
            } else {
                tagsQuery = tagsQuery + "," + data.getStylesIndexed();
            }
            queryParams.put("filter[tags]", tagsQuery);
        }
        if (!TextUtils.isEmpty(data.getBrandsIndexed())) {
            tagsQuery = queryParams.get("filter[tags]");
            if (tagsQuery == null) {
                tagsQuery = data.getBrandsIndexed();
            } else {
                tagsQuery = tagsQuery + "," + data.getBrandsIndexed();
            }
            queryParams.put("filter[tags]", tagsQuery);
        }
        if (!TextUtils.isEmpty(data.getMaterialsIndexed())) {
            tagsQuery = queryParams.get("filter[tags]");
            if (tagsQuery == null) {
                tagsQuery = data.getMaterialsIndexed();
            } else {
                tagsQuery = tagsQuery + "," + data.getMaterialsIndexed();
            }
            queryParams.put("filter[tags]", tagsQuery);
        }
        //furniture
        if (!TextUtils.isEmpty(data.getFurnitureId())) {
            tagsQuery = queryParams.get("filter[tags]");
            if (tagsQuery == null) {
                tagsQuery = data.getFurnitureId();
            } else {
                tagsQuery = tagsQuery + "," + data.getFurnitureId();
            }
            queryParams.put("filter[tags]", tagsQuery);
        }
        if (!TextUtils.isEmpty(data.getColorId())) {
            queryParams.put("filter[color]", data.getColorId());
        }
    }

    /**
     * Adds the tag name on top of the current query without rebuilding it; an empty name leaves
     * the query unchanged but still runs a search. The key counts toward hasActiveFilters.
     */
    public void filterByTag(String tagName) {
        if (!TextUtils.isEmpty(tagName)) {
            queryParams.put("filter[tag_names]", tagName);
        }
        searchModels(filterData);
    }

    /**
     * Decodes the document's links with the shared Moshi mapper; when the document has no links,
     * links and hasNextPage keep their previous values.
     */
    public final void readLinks(Document<ARModel> results) {
        if (results.getLinks() != null) {
            JsonAdapter<Links> key = KeyboardUtils.getMapper().adapter(Links.class);
            links = results.getLinks().get(key);
            hasNextPage = !links.getNext().isEmpty();
        }
    }

    /**
     * Selects a model already present in modelsById, and an empty name falls back to namesById.
     * selectedId and selectedName are set before the check, so they hold the new ID even when this
     * throws.
     */
    public void loadFurniture(String id, String name) {

        selectedModel = modelsById.get(id);
        selectedId = id;
        if (TextUtils.isEmpty(name)) {
            selectedName = namesById.get(id);
        } else {
            selectedName = name;
        }

        if (selectedModel == null) {
            throw new RuntimeException("No selected model for id " + id);
        }
    }

    /**
     * Shows a model from a local file that has no server record: the folder is the file's parent,
     * the anchor is the floor ordinal, and a stub ARModel with the same ID is registered so
     * loadMaterialFiles can find it in modelsById.
     */
    public void addPlaceholderModel(String path) {
        ArtyModel artyModel = new ArtyModel();
        artyModel.setFurnitureID("999");
        artyModel.setAnchorID(PlacementType.FLOOR.ordinal());
        artyModel.setFolderPath(new File(path).getParent());

        ARModel placeholder = new ARModel();
        placeholder.setId("999");
        this.setSelectedModel(placeholder);
        this.loadMaterialFiles(artyModel);
    }

    /**
     * Makes a model's files available in cachePath/<id>: it prepares the cache, evicts old
     * entries, and either reuses a fresh folder or downloads the archive. Reused folders go
     * straight to loadMaterialFiles; downloaded ones reach ModelDownloadObserver after unpacking.
     */
    public void downloadModel(ARModel model, boolean forQueue) {
        File savePath = FileUtils.createDirectory(cachePath);
        // The .nomedia marker tells the Android media scanner to skip this folder; a failure to
        // create it is only logged.
        File nomediaFile = new File(savePath.getPath() + "/.nomedia");
        if (!nomediaFile.exists()) {
            try {
                nomediaFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        File modelDir;
        String[] filesList;
        // Keep the cache at 21 entries: a leftover archive goes first, otherwise the oldest entry.
        while ((filesList = new File(cachePath).list()) != null && filesList.length > 21) {

            // Each pass lists the folder again, and the loop never picks .nomedia or textures.
            // With 23 entries two passes run, leaving 21.
            String fileToDelete = filesList[0];
            long firstModel = Long.MAX_VALUE;

            for (int index = 0; index < filesList.length; ++index) {
                String f = filesList[index];
                if (!f.equals(".nomedia") && !f.equals("textures")) {
                    long mod = (new File(cachePath + "/" + f)).lastModified();
                    // The first archive found is chosen at once, even if an older folder exists;
                    // otherwise the entry with the smallest lastModified wins.
                    if (f.contains(".zip") || f.contains(".rar")) {
                        fileToDelete = f;
                        break;
                    }
                    if (mod < firstModel) {
                        fileToDelete = f;
                        firstModel = mod;
                    }
                }
            }

            File cacheEntry = new File(cachePath + "/" + fileToDelete);
            // Folders are removed with their contents; plain files are removed with File.delete.
            if (cacheEntry.isDirectory()) {
                com.blankj.utilcode.util.FileUtils.delete(cacheEntry);
                Timber.d("Delete folder from cache " + cacheEntry.getName());
            } else {
                Timber.d("Delete file from cache " + cacheEntry.getName());
                cacheEntry.delete();
            }
        }
        modelDir = new File(savePath.getPath() + "/" + model.getId());
        boolean deletedOutdated = false;
        if (modelDir.exists()) {
            // A folder last modified more than one day ago (86,400,000 ms) is deleted so the model
            // is fetched again.
            boolean diffOutdatedModel = System.currentTimeMillis() - modelDir.lastModified() > TimeUnit.DAYS.toMillis(1);
            if (diffOutdatedModel) {
                com.blankj.utilcode.util.FileUtils.delete(modelDir);
                deletedOutdated = true;
            }
        }
        // A fresh existing folder is reused only for a direct selection; queued downloads always
        // fetch and unpack the archive again.
        if (modelDir.exists() && !deletedOutdated && !forQueue) {
            ArtyModel existingModel = new ArtyModel();
            existingModel.setFurnitureID(selectedId);
            // The server's anchor name is mapped to a placement ordinal.
            existingModel.setAnchorID(PlacementType.placementOrdinal(model.getModelAnchor().getName()));
            existingModel.setFolderPath(modelDir.getPath());
            loadMaterialFiles(existingModel);
            Log.d("IxriZoPresenter", "downloadModel: Already exists");
        } else {
            // The extension follows the URL: .rar when the object path contains .rar, otherwise
            // .zip. unpackModel later picks its extractor from this name.
            fileName = "filename" + System.currentTimeMillis()
                    + (model.getObjectPath().contains(".rar") ? ".rar" : ".zip");
            String local = savePath.getPath() + "/" + fileName;
            final Request request = new Request(model.getObjectPath(), local);

            Timber.i("Download model " + model.getObjectPath());

            // The listener is attached to the shared Fetch instance, so each callback compares the
            // event ID with this request and ignores other downloads.
            final AbstractFetchListener listener = new AbstractFetchListener() {

                @Override
                public void onProgress(Download event, long etaInMilliSeconds, long downloadedBytesPerSecond) {
                    if ((request != null) && (request.getId() == event.getId())) {
                        int percentage;
                        // Percentage is downloaded / total * 100, truncated. If total is below 1
                        // the result is -1, if downloaded is below 1 it is 0, and if downloaded
                        // reaches total it is 100. For 512 of 2048 it is 25.
                        if (event.getTotal() < 1L) {
                            percentage = -1;
                        } else if (event.getDownloaded() < 1L) {
                            percentage = 0;
                        } else if (event.getDownloaded() >= event.getTotal()) {
                            percentage = 100;
                        } else {
                            percentage = (int) ((double) event.getDownloaded() / event.getTotal() * 100);
                        }

                        view.showTitle(ArtyHomeApplication.instance.getString(R.string.label_downloading_model) + " " + percentage + "%");
                    }
                }

                @Override
                public void onError(Download event) {
                    if ((request != null) && (request.getId() == event.getId())) {
                        // Removing the listener on error stops it from reacting to later
                        // downloads.
                        downloadManager.removeListener(this);
                        errorHandler.onError(ArtyHomeApplication.instance.getString(R.string.error_downloading_model));
                    }
                }

                @Override
                public void onCompleted(Download event) {
                    if ((request != null) && (request.getId() == event.getId())) {
                        view.showTitle(ArtyHomeApplication.instance.getString(R.string.label_unpacking_model));
                        final String finalFileName = new File(local).getName();
                        final ARModel finalModel = model;
                        final boolean finalForQueue = forQueue;

                        // defer runs unpackModel only when subscribed, so extraction happens on
                        // the io scheduler and the folder path is delivered on the main thread.
                        Observable unpackTask = Observable.defer(() -> unpackModel(finalFileName, finalModel))
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                        ModelDownloadObserver unpackObserver =
                                new ModelDownloadObserver(IxriZoPresenter.this, errorHandler, finalForQueue, finalModel);
                        unpackTask.subscribe(unpackObserver);
                        // The unpack subscription joins the container, so a later searchModels
                        // call cancels it.
                        disposables.add(unpackObserver);
                        // The download record is dropped from Fetch and the listener detached; the
                        // archive file itself is deleted by unpackModel.
                        downloadManager.remove(event.getId());
                        downloadManager.removeListener(this);
                    }
                }
            };
            downloadManager.addListener(listener);
            ConnectivityManager connectivityManager = ((ConnectivityManager) view.getContext().getSystemService(Context.CONNECTIVITY_SERVICE));
            // Without an active, connected network the request is never enqueued: the listener is
            // removed and the same download error is shown.
            boolean connected = (connectivityManager.getActiveNetworkInfo() != null) && connectivityManager.getActiveNetworkInfo().isConnected();
            if (!connected) {
                downloadManager.removeListener(listener);
                errorHandler.onError(ArtyHomeApplication.instance.getString(R.string.error_downloading_model));
            } else {
                // The enqueue success callback does nothing, since progress and completion come
                // through the listener; an enqueue failure detaches the listener and reports the
                // error.
                downloadManager.enqueue(request, download -> {

                }, downloadErrorEvent -> {
                    downloadManager.removeListener(listener);
                    errorHandler.onError(ArtyHomeApplication.instance.getString(R.string.error_downloading_model));
                });
            }
        }
    }

    /**
     * Extracts the named archive from cachePath into cachePath/<id>, deletes the archive and emits
     * the folder path once. If either directory cannot be created, the emitted path stays empty.
     */
    public ObservableSource unpackModel(String model, ARModel arModel) throws Exception {
        String caFilePath = "";
        String caFolderPath = "";
        File savePath = FileUtils.createDirectory(cachePath);
        if (savePath != null) {
            caFilePath = savePath.getPath() + "/" + model;
            File saveModel = FileUtils.createDirectory(cachePath + "/" + arModel.getId());
            if (saveModel != null) {
                caFolderPath = saveModel.getPath();
                // The extractor is chosen by the archive name; a name with neither .zip nor .rar
                // extracts nothing, yet the archive is still deleted and the folder path emitted.
                if(caFilePath.contains(".zip")){
                    try {
                        // Zip failures remove the archive and folder and end the unpack stream
                        // with an error.
                        net.lingala.zip4j.core.ZipFile archive = new net.lingala.zip4j.core.ZipFile(caFilePath);
                        if (archive.isEncrypted()) {
                            String password = "";
                            archive.setPassword(password);
                        }
                        archive.extractAll(caFolderPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                        new File(caFilePath).delete();
                        com.blankj.utilcode.util.FileUtils.delete(saveModel);
                        // Rethrowing makes the deferred Observable fail, so ModelDownloadObserver
                        // receives an error instead of a path.
                        throw e;
                    }
                } else if(caFilePath.contains(".rar")){

                    File archive = null;

                    if (caFolderPath == null) {
                        throw new RuntimeException("archive and destination must me set");
                    }

                    archive = new File(caFilePath);
                    // These RAR checks throw before extraction and, unlike the zip branch, leave
                    // the archive and the folder on disk.
                    if (!archive.exists()) {
                        throw new RuntimeException("the archive does not exit: " + caFilePath);
                    }

                    File destination = new File(caFolderPath);
                    if (!destination.exists() || !destination.isDirectory()) {
                        throw new RuntimeException("the destination must exist and point to a directory: " + caFolderPath);
                    }

                    KeyboardUtils.unrar(archive,destination);

                }

                // The archive is deleted once it is unpacked.
                File file = new File(caFilePath);
                file.delete();
                caFolderPath = (new File(saveModel.getPath())).getPath();
            }
        }
        return Observable.just(caFolderPath);
    }

    /**
     * Starts a queued download of the room's furniture: IDs 1000000 to 1000019 and 2000000 to
     * 2000019 are first removed from roomAssets, and the remaining IDs go into pendingIds.
     */
    public void next() {
        for (int i = 1000000; i < 1000020; i++) {
            roomAssets.getFurnitures().remove(String.valueOf(i));
        }
        for (int i = 2000000; i < 2000020; i++) {
            roomAssets.getFurnitures().remove(String.valueOf(i));
        }
        // A copy, so popping pendingIds does not change roomAssets.
        pendingIds = new ArrayList<String>(roomAssets.getFurnitures());
        downloadNextModel();
    }

    /**
     * Downloads pendingIds one at a time: the head is fetched by ID, registered with
     * setSelectedModel and downloaded with forQueue set, then ModelDownloadObserver pops it and
     * calls back here. For [12, 40] that is 12, then 40, then showEmptyState on the empty list.
     */
    public final void downloadNextModel() {
        if (pendingIds.size() == 0) {
            view.showEmptyState();
            return;
        }
        Observable<ARModel> single =  ApiManager.INSTANCE.getIxriZoService().getArModel(Integer.parseInt(pendingIds.get(0)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        single.subscribe(new RxDisposableObserver(errorHandler) {
            @Override
            public void onNext(Object o) {

                ARModel model = (ARModel) o;

                setSelectedModel(model);
                downloadModel(model, true);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Registers the model under its ID and makes that the current ID without touching
     * selectedModel; an existing entry for the ID is kept, not replaced.
     */
    public void setSelectedModel(ARModel model) {
        if (modelsById == null) {
            modelsById = new HashMap<>();
        }
        selectedId = model.getId();
        if (modelsById.get(selectedId) == null) {
            modelsById.put(selectedId, model);
        }
    }

    /**
     * Moves a screenshot into the public Pictures folder: it copies the file under the same name,
     * asks the media scanner to index the copy, deletes the original and passes the new path to
     * the callback. A missing input throws before anything is copied.
     */
    public void saveScreenshot(String savedImagePath, ArModelCallback closure) {
        File file = new File(savedImagePath);
        if (!file.exists()) {
            throw new RuntimeException("Input file doesn't exist");
        }

        // The path is split at its last slash into folder and file name, because
        // FileUtils.copyFile takes them separately.
        String fileName = savedImagePath.substring(savedImagePath.lastIndexOf("/") + 1);
        String output = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();

        FileUtils.copyFile(savedImagePath.substring(0, savedImagePath.lastIndexOf("/")), fileName, output);

        file = new File(output + "/" + fileName);
        MediaScannerConnection.scanFile(
            view.getContext(),
            new String[]{file.toString()},
            null,
            FileUtils::ignoreUri
        );

        file = new File(savedImagePath);
        file.delete();
        closure.onResult(output + "/" + fileName);
    }

    /**
     * Shows a model folder only when it holds at least one .obj, .gltf or .fbx file, matched
     * case-insensitively; otherwise the view gets null.
     */
    public final void loadMaterialFiles(ArtyModel model) {
        File folder = new File(model.getFolderPath());
        String[] matFiles = folder.list((dir, name) -> name.toLowerCase().endsWith(".obj") || name.toLowerCase().endsWith(".gltf") || name.toLowerCase().endsWith(".fbx"));
        if (matFiles != null && matFiles.length > 0) {

            // Texture maps are listed from the icons subfolder (jpg, png, jpeg); each path names the
            // material file beside the model, whose preview the texture menu finds in icons.
            File materialsFolder = new File(folder.getPath() + "/icons");
            String[] materialMaps;
            ArrayList<String> mapPaths = new ArrayList<>();

            if (materialsFolder.exists()) {

                materialMaps = materialsFolder.list((dir, name) -> name.toLowerCase().endsWith(".jpg") || name.toLowerCase().endsWith(".png") || name.toLowerCase().endsWith(".jpeg"));
                for (String map : materialMaps) {
                    mapPaths.add(model.getFolderPath() + "/" + map);
                }
            }
            try {
                // A missing modelsById entry throws here and is only logged, so the model is still
                // shown, just without its texture list.
                namesById.put(model.getFurnitureID(), "");
                modelsById.get(model.getFurnitureID()).setMaterialFiles(mapPaths);

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            view.showArtyModel(model);
        } else {
            view.showArtyModel(null);
        }
    }

    /**
     * Blocks while Picasso loads the image, saves it to room_map.jpg in the cache directory
     * (overwriting any earlier map) and emits the path; any failure is logged and an empty path is
     * emitted.
     */
    public ObservableSource loadProjectImage(String url) throws Exception {
        String savedImagePath = "";
        try {
            Bitmap saveImage = com.squareup.picasso.Picasso.get().load(url).get();

            File file = new File(view.getContext().getCacheDir() + "/room_map.jpg");
            KeyboardUtils.saveBitmap(saveImage, file);
            savedImagePath = file.getPath();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return Observable.just(savedImagePath);
    }

    /**
     * Clamps negative indexes to 0 and sets no upper bound: -3 becomes 0, and 4 stays 4.
     */
    public void updateSelectedIndex(int selectedIndex) {

        this.selectedIndex = selectedIndex;
        if (selectedIndex < 0) {
            this.selectedIndex = 0;
        }
    }

    public int selectedIndex;

    /**
     * Ends a room upload: deletes the local image named by room.imageUrl, clears isUploading and
     * notifies the view, which must also implement ArModelActions or the cast throws.
     */
    public final void finishRoomSave(SavedRoom room){
        File file = new File(room.imageUrl);
        file.delete();
        isUploading = false;
        ((ArModelActions) view).onRoomSaved(room);
    }
}
