#!/usr/bin/env bash
# Ejecuta XLNetsTest contra el sustituto del servicio (stubs.ServidorXLNets), con la cache de disco
# c:/datos/n38/cache/ bajo target/. Termina con el código de salida de XLNetsTest.
cd "$(dirname "$0")/.." || exit 1
mvn -B -q compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt || exit 1
CP="$PWD/target/classes:$(cat target/classpath.txt)"

java -cp "$CP" stubs.ServidorXLNets stubs/datos &
SERVIDOR=$!
trap 'kill $SERVIDOR' EXIT
until (exec 3<>/dev/tcp/127.0.0.1/80) 2>/dev/null; do
	kill -0 $SERVIDOR 2>/dev/null || exit 1
	sleep 0.2
done

mkdir -p "target/c:/datos/n38/cache"
cd target && java -Dxlnets.proxyHost=127.0.0.1 -Djdk.net.hosts.file=../stubs/hosts -cp "$CP" XLNetsTest
