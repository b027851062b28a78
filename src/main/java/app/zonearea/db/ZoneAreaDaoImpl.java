package app.zonearea.db;

import app.dispatch2.ConfigActionHandler;
import app.dispatch2.StateActionHandler;

import androidx.room.M_2;
import androidx.room.y_2;
import androidx.room.z_2;

import app.coroutines.ContinuationImpl;

import app.geo.AreasFromDataSourceContinuation;

import app.ride.prerequisites.InteropUtils;

import intrinsics.CoroutineIntrinsics;
import intrinsics.CoroutineSingletons;

import io.bratavo.voi.room.VoiRoomDatabase_Impl;

import java.util.List;
import java.util.concurrent.RejectedExecutionException;

import kotlin.coroutines.CoroutineContext;

import app.actions3.SwitchLambda;

import roomutil.CompatTransactionLambda;
import roomutil.TransactionLambda;

import support.CoroutineLauncher;

import app.dispatch4.ActionHandler;

/**
 * Room DAO for ZoneAreas. Each method returns either its result or the coroutine-suspended marker.
 */
public final class ZoneAreaDaoImpl implements AreaDao {
    public final VoiRoomDatabase_Impl __db;
    public final ZoneAreaInsertAdapter __insertAdapterOfAreaEntity;

    public ZoneAreaDaoImpl(VoiRoomDatabase_Impl voiRoomDatabase_Impl) {
        this.__db = voiRoomDatabase_Impl;
        this.__insertAdapterOfAreaEntity = new ZoneAreaInsertAdapter();
    }

    @Override
    public final Object clearAll(ContinuationImpl continuationImpl) {
        // clearAll passes the same flag pair as insertAll; deleteAll and loadAreas pass the
        // opposite pair.
        return InteropUtils.executeInTransactionSuspending(this.__db, false, true, new StateActionHandler(1), continuationImpl);
    }

    @Override
    public final Object deleteAll(ContinuationImpl continuationImpl) {
        return InteropUtils.executeInTransactionSuspending(this.__db, true, false, new ConfigActionHandler(4), continuationImpl);
    }

    @Override
    public final Object insertAll(final List list, AreaDao$DefaultContinuation continuation) {
        // A null list throws here, before any transaction is started.
        list.getClass();
        return InteropUtils.executeInTransactionSuspending(this.__db, false, true, new SwitchLambda(1, this, list), continuation);
    }

    @Override
    public final Object replaceAll(List list, AreasFromDataSourceContinuation areasFromDataSourceContinuation) {
        // The replace logic lives in this handler; the rest of the method only chooses where the
        // transaction runs.
        ActionHandler action = new ActionHandler(2, this, list);
        VoiRoomDatabase_Impl db = this.__db;
        // In compatibility mode, a transaction context already present on the coroutine is reused.
        // Otherwise the block is handed to the transaction executor.
        if (db.inCompatibilityMode$room_runtime_release()) {
            CompatTransactionLambda block = new CompatTransactionLambda(action, db, null);
            z_2 transaction = new z_2(block, null);
            M_2 transactionElement = areasFromDataSourceContinuation.getContext().get(M_2.c);
            kotlin.coroutines.d_2 transactionContext = transactionElement != null ? transactionElement.a : null;
            // Reusing the surrounding context keeps a nested call inside the caller's transaction,
            // so no second transaction is opened.
            if (transactionContext != null) {
                return CoroutineLauncher.withContext(transactionContext, transaction, areasFromDataSourceContinuation);
            }
            CoroutineContext context = areasFromDataSourceContinuation.getContext();
            kotlinx.coroutines.b_2 cancellable = new kotlinx.coroutines.b_2<>(1, CoroutineIntrinsics.intercepted(areasFromDataSourceContinuation));
            cancellable.q();
            try {
                db.getTransactionExecutor().execute(new y_2(context, cancellable, db, transaction));
            } catch (RejectedExecutionException e) {
                cancellable.B(new IllegalStateException("Unable to acquire a thread to perform the database transaction.", e));
            }
            Object result = cancellable.o();
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            return result;
        }
        // Outside compatibility mode the transaction always runs in the database's own coroutine
        // context.
        return CoroutineLauncher.withContext(db.getCoroutineScope().getCoroutineContext(), new TransactionLambda(action, db, null), areasFromDataSourceContinuation);
    }

    @Override
    public final Object loadAreas(AreasFromDataSourceContinuation areasFromDataSourceContinuation) {
        return InteropUtils.executeInTransactionSuspending(this.__db, true, false, new AreaLambdas(0), areasFromDataSourceContinuation);
    }
}
